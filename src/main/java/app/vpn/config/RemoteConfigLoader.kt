package app.vpn.config

import android.util.Base64
import app.prefs.store.AppScope
import com.evtenia.osslory.wifi.vpn.core.model.IpConfig
import com.evtenia.osslory.wifi.vpn.core.model.ServerConfig
import com.timelyi.hha.R
import json.JsonUtils
import json.TypeCapture
import kotlin.jvm.internal.o00O0O_2

object RemoteConfigLoader {
    /**
     * Default selection. Its name is resolved once, from the app's resources at first access.
     */
    val smartServerConfig: IpConfig = IpConfig(
        code = "smart", name = AppScope.getApp().getString(R.string.smart_server)
    )

    var currentIpConfig: IpConfig = smartServerConfig

    /**
     * The remote value is Base64-encoded JSON. A decode or parse failure, or a null parse result,
     * falls back to a default ServerConfig instead of throwing.
     */
    fun getRemoteServerConfig(): ServerConfig {
        return runCatching {
            val remoteServerConfig = o00O0O_2.oO000O0O().ooOoo0Oo("wifi_timely_remote_server_configuration")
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
