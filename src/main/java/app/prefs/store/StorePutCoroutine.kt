package app.prefs.store

import androidx.datastore.preferences.core.edit

suspend fun StorePutCoroutine(value: Any, key: String) {
    // Write failures are swallowed; unsupported value types are ignored.
    runCatching<Unit> {
        // The runtime type picks the typed key, so each value must be read back with the matching
        // typed getter.
        when (value) {

            is String -> StoreManager.getDataStore().edit(PutStringAction(key,value))

            is Int -> StoreManager.getDataStore().edit(PutIntAction(key,value))

            is Boolean -> StoreManager.getDataStore().edit(PutBooleanAction(key,value))

            is Float -> StoreManager.getDataStore().edit { PutFloatLambda(it, key, value) }

            is Long -> StoreManager.getDataStore().edit(PutLongAction(key,value))

        }
    }
}
