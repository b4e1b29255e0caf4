/*
 * Builds a DataStore edit block that stores one long; writeStoredValue hands it to edit.
 */
package app.prefs.store

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.longPreferencesKey

/**
 * Nothing is written here; edit runs this block, replacing any long under key.
 */
fun putLongAction(key:String, value:Long): suspend MutablePreferences.() -> Unit {
    return { set(longPreferencesKey(key),value)}

}
