// Stand-in for Firebase Remote Config: one set of config values and when they were fetched.
package com.google.firebase.remoteconfig.internal

import java.util.Date
import org.json.JSONArray
import org.json.JSONObject

class ConfigSnapshot(
    val configs: JSONObject,
    val fetchTime: Date,
    abtExperiments: JSONArray,
    personalization: JSONObject
) {
    companion object {
        /** The fetch time of values that were never fetched, such as the defaults. */
        val defaultTime = Date(0L)
    }
}
