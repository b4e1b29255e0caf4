// Stand-in for Firebase Remote Config: the fetch reads key/value pairs from a local file.
package com.google.firebase.remoteconfig.internal

import android.content.Context
import android.content.SharedPreferences
import java.io.File
import java.util.Date
import java.util.Properties
import java.util.concurrent.Executor
import org.json.JSONArray
import org.json.JSONObject

class ConfigFetchHandler(context: Context, val executor: Executor) {

    /** The fetch metadata (settings such as minimum_fetch_interval_in_seconds). */
    val frcMetadata = Metadata(context.getSharedPreferences("remote_config_metadata", Context.MODE_PRIVATE))

    /** The last fetched values. */
    val fetchedConfigsCache = ConfigCache()

    /**
     * Reads the file that the system property remoteconfig.fetch.file names, in
     * java.util.Properties form (key=value lines). Null when the property is unset; a missing or
     * unreadable file throws.
     */
    fun fetch(): ConfigSnapshot? {
        val path = System.getProperty(FETCH_FILE_PROPERTY) ?: return null
        val values = Properties()
        File(path).reader().use { values.load(it) }
        val configs = JSONObject(values.stringPropertyNames().associateWith { values.getProperty(it) })
        return ConfigSnapshot(configs, Date(), JSONArray(), JSONObject())
    }

    class Metadata(val preferences: SharedPreferences)

    companion object {
        /** Default minimum fetch interval, in seconds (12 hours). */
        const val DEFAULT_MINIMUM_FETCH_INTERVAL_IN_SECONDS: Long = 12 * 60 * 60L

        const val FETCH_FILE_PROPERTY = "remoteconfig.fetch.file"
    }
}
