/*
 * Reads one long from the preferences DataStore; nothing here catches a read error, so it reaches
 * the caller.
 */
package app.prefs.store

import androidx.datastore.preferences.core.longPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun readStoredLong(
    key: String,
    defaultValue: Long
): Long {

    // Reads one current snapshot; a key that is absent yields defaultValue.
    return StoreManager.getDataStore().data
        .map { prefs ->
            prefs[
                longPreferencesKey(key)
            ] ?: defaultValue
        }
        .first()
}
