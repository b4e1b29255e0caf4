/*
 * Wraps one Preferences DataStore bound to the App context: saveValue launches its write on the
 * shared scope without waiting, while getInt and getBoolean block the calling thread with
 * runBlocking until a value is read.
 */
package app.prefs.store

import android.content.Context
import androidx.datastore.core.DataStore
import androidx.datastore.preferences.core.Preferences
import androidx.datastore.preferences.core.booleanPreferencesKey
import androidx.datastore.preferences.preferencesDataStore
import kotlinx.coroutines.flow.first
import kotlinx.coroutines.flow.map
import kotlinx.coroutines.launch
import kotlinx.coroutines.runBlocking

object StoreManager {

    // =====================================================
    // DATASTORE
    // =====================================================

    private val Context.dataStore: DataStore<Preferences>
            by preferencesDataStore("PlaneAndroidDataStore")

    /**
     * Created on first use, so App.instance must be set before any call reaches the store.
     */
    private val dataStoreLazy =
        lazy {
            AppScope.getApp().dataStore
        }

    fun getDataStore(): DataStore<Preferences> =
        dataStoreLazy.value

    fun saveValue(
        value: Any,
        key: String
    ) {

        // Returns before the write finishes, so a read right after may not see it yet.
        AppScope.scope.launch {

            writeStoredValue(
                value,
                key
            )
        }
    }

    fun getInt(
        key: String
    ): Int {

        // Waits for the read before returning, passing 0 as the fallback.
        return runBlocking {

            readStoredInt(
                key,
                0
            )

        }
    }

    fun getBoolean(
        key: String,
        defaultValue: Boolean
    ): Boolean =

        runBlocking {

            // first() takes the current snapshot and ends collection; a missing key yields
            // defaultValue.
            getDataStore().data
                .map { prefs ->

                    prefs[
                        booleanPreferencesKey(
                            key
                        )
                    ] ?: defaultValue
                }
                .first()
        }

    /**
     * The stored string, or defaultValue when the key is absent.
     */
    suspend fun getValue(key: String, defaultValue: String): String = readStoredString(key, defaultValue)
}
