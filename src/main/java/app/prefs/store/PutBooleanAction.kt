/*
 * Builds a DataStore edit block that stores one boolean; writeStoredValue passes it to edit.
 */
package app.prefs.store

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.booleanPreferencesKey

/**
 * Nothing is written here; edit runs this block, replacing any boolean under key.
 */
fun putBooleanAction(key:String, value:Boolean): suspend MutablePreferences.() -> Unit {
    return { set(booleanPreferencesKey(key),value)}

}
