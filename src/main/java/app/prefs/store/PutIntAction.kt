/*
 * Wraps an int write in a suspend block, run later against MutablePreferences.
 */
package app.prefs.store

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.intPreferencesKey

fun putIntAction(key:String, value:Int): suspend MutablePreferences.() -> Unit {
    return { set(intPreferencesKey(key),value)}

}
