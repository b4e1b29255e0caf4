/*
 * Moshi model for one ad config entry: an id and a level, each with a default used when its key is
 * absent.
 */
package com.evtenia.osslory.wifi.admob.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class AdConfig(
    @Json(name = "id")
    val id: String = "",
    @Json(name = "level")
    val level: Int = 0,
)
