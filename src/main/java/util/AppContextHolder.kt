/*
 * The lazy defers AppScope.getApp() until first access and then keeps that one result.
 */
package util

import android.content.Context
import app.prefs.store.AppScope

/**
 * The application context, resolved on first use.
 */
object AppContextHolder {
    val contextLazy: Lazy<Context> = lazy { AppScope.getApp() }
}
