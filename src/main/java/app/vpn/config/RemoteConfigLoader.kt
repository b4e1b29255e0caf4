/*
 * Holds the current server choice, which defaults to a "smart" entry, and reads the server list
 * from Firebase Remote Config as Base64-encoded JSON parsed with Moshi.
 */
package app.vpn.config

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.util.Base64
import app.prefs.store.AppScope
import com.evtenia.osslory.wifi.vpn.core.model.IpConfig
import com.evtenia.osslory.wifi.vpn.core.model.ServerConfig
import com.timelyi.hha.R
import json.JsonUtils
import json.TypeCapture

object RemoteConfigLoader {
    /**
     * The name is read from app resources when the object initialises, so the application must
     * already be available through AppScope.
     */
    val smartServerConfig: IpConfig = IpConfig(
        countryCode = "smart", name = AppScope.getApp().getString(R.string.smart_server)
    )

    var currentIpConfig: IpConfig = smartServerConfig

    /**
     * Any failure, whether the Base64 decode, the JSON parse or a null result from fromJson,
     * yields a default ServerConfig() instead of an exception.
     */
    fun getRemoteServerConfig(): ServerConfig {
        return runCatching {
            val remoteServerConfig = FirebaseRemoteConfig.getInstance().getString("wifi_timely_remote_server_configuration")
            val jsonContent = String(Base64.decode(remoteServerConfig, Base64.NO_WRAP), Charsets.UTF_8)
            runCatching {
                val type = object : TypeCapture<ServerConfig>() {}.type
                JsonUtils.moshi.adapter<ServerConfig>(type).fromJson(jsonContent)
            }.getOrNull() ?: ServerConfig()
        }.getOrElse {
            ServerConfig()
        }
    }
}
