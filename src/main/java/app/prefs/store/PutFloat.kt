/*
 * Writes one float straight into an open MutablePreferences; writeStoredValue calls it inside its
 * edit block.
 */
package app.prefs.store

import androidx.datastore.preferences.core.MutablePreferences
import androidx.datastore.preferences.core.floatPreferencesKey

internal fun putFloat(
    prefs: MutablePreferences,
    key: String,
    value: Float
) {
    // Replaces any float already stored under this key.
    prefs[
        floatPreferencesKey(key)
    ] = value
}
