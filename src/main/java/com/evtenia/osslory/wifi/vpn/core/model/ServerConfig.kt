/*
 * Lists the shared password, port and method together with the server addresses in ips; each field
 * defaults to empty when its key is missing.
 */
package com.evtenia.osslory.wifi.vpn.core.model

import com.squareup.moshi.Json
import com.squareup.moshi.JsonClass

@JsonClass(generateAdapter = true)
data class ServerConfig(
    @Json(name = "password")
    val pwd: String = "",
    @Json(name = "port")
    val port: String = "",
    @Json(name = "method")
    val method: String = "",
    @Json(name = "ips")
    val ips: List<IpConfig> = emptyList()
)
