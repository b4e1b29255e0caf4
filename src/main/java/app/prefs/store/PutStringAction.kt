/*
 * Wraps a string write in a suspend block, run later against MutablePreferences.
 */
package app.prefs.store

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.stringPreferencesKey

fun putStringAction(key:String, value:String): suspend MutablePreferences.() -> Unit {
    return { set(stringPreferencesKey(key),value)}

}
