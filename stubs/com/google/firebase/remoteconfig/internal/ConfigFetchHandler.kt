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

class ConfigFetchHandler(context: Context, val oOOOoO0o: Executor) {

    /** The fetch metadata (settings such as minimum_fetch_interval_in_seconds). */
    val o0OoOo00 = Metadata(context.getSharedPreferences("remote_config_metadata", Context.MODE_PRIVATE))

    /** The last fetched values. */
    val oo0ooO00 = ConfigCache()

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

    class Metadata(val ooOoo0Oo: SharedPreferences)

    companion object {
        const val FETCH_FILE_PROPERTY = "remoteconfig.fetch.file"
    }
}
