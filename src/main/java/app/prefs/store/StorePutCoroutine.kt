package app.prefs.store

import androidx.datastore.preferences.core.edit

suspend fun StorePutCoroutine(value: Any, key: String) {
    // Write failures are swallowed; unsupported value types are ignored.
    runCatching<Unit> {
        // The runtime type picks the typed key, so each value must be read back with the matching
        // typed getter.
        when (value) {

            is String -> StoreManager.dataStore.edit(PutStringAction(key,value))

            is Int -> StoreManager.dataStore.edit(PutIntAction(key,value))

            is Boolean -> StoreManager.dataStore.edit(PutBooleanAction(key,value))

            is Float -> StoreManager.dataStore.edit(PutFloatLambda(key,value))

            is Long -> StoreManager.dataStore.edit(PutLongAction(key,value))

        }
    }
}
