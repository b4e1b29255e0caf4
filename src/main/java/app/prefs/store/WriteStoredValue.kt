/*
 * Stores a value in the preferences DataStore under key, choosing the typed edit helper by the
 * value's runtime type.
 */
package app.prefs.store

import androidx.datastore.preferences.core.edit

/**
 * Suspends until edit returns, so a read started afterwards sees the stored value.
 */
suspend fun writeStoredValue(value: Any, key: String) {
    // Write failures are swallowed; unsupported value types are ignored.
    runCatching<Unit> {
        // The runtime type picks the typed key, so each value must be read back with the matching
        // typed getter.
        when (value) {

            is String -> StoreManager.getDataStore().edit(putStringAction(key,value))

            is Int -> StoreManager.getDataStore().edit(putIntAction(key,value))

            is Boolean -> StoreManager.getDataStore().edit(putBooleanAction(key,value))

            is Float -> StoreManager.getDataStore().edit { putFloat(it, key, value) }

            is Long -> StoreManager.getDataStore().edit(putLongAction(key,value))

        }
    }
}
