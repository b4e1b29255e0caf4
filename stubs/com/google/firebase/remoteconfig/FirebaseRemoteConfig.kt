// Stand-in for Firebase Remote Config: string values from fetched, activated config over defaults.
package com.google.firebase.remoteconfig

import android.content.Context
import app.prefs.store.AppScope
import com.google.firebase.remoteconfig.internal.ConfigCache
import com.google.firebase.remoteconfig.internal.ConfigFetchHandler
import java.util.concurrent.Executor
import java.util.concurrent.Executors

class FirebaseRemoteConfig private constructor(val context: Context) {

    val executor: Executor = Executors.newSingleThreadExecutor { Thread(it, "remote-config").apply { isDaemon = true } }

    val fetchHandler = ConfigFetchHandler(context, executor)

    val defaultsCache = ConfigCache()

    /** The fetched values made active; they win over the defaults. */
    val activatedCache = ConfigCache()

    /** The active value of key, else its default, else "". */
    fun getString(key: String): String =
        activatedCache.snapshot?.configs?.optString(key, null)
            ?: defaultsCache.snapshot?.configs?.optString(key, null)
            ?: ""

    companion object {
        private var instance: FirebaseRemoteConfig? = null

        /** One per application object (a test run starts a new one each test). */
        @JvmStatic
        @Synchronized
        fun getInstance(): FirebaseRemoteConfig {
            val app = AppScope.getApp()
            return instance?.takeIf { it.context === app } ?: FirebaseRemoteConfig(app).also { instance = it }
        }
    }
}
