/*
 * Reads one string from the preferences DataStore; any read error propagates to the caller, since
 * nothing here catches it.
 */
package app.prefs.store

import androidx.datastore.preferences.core.stringPreferencesKey
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun readStoredString(
    key: String,
    defaultValue: String
): String {

    // Reads one current snapshot; a key that is absent yields defaultValue.
    return StoreManager.getDataStore().data
        .map { prefs ->
            prefs[
                stringPreferencesKey(key)
            ] ?: defaultValue
        }
        .first()
}
