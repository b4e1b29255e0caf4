/*
 * Reads one int from the preferences DataStore. Unlike the long and string readers in this
 * package, it turns read errors into the default instead of throwing.
 */
package app.prefs.store

import androidx.datastore.preferences.core.emptyPreferences
import androidx.datastore.preferences.core.intPreferencesKey
import kotlinx.coroutines.flow.catch
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map

suspend fun readStoredInt(key: String,default:Int): Int {
    return StoreManager.getDataStore().data.catch {
        // Any read error falls back to empty preferences.
        emit(emptyPreferences())
    }.map {
        // A missing key, or a failed read, yields default; first() reads one snapshot only.
        it[intPreferencesKey(key)]?: default
    }.first()
}
