package app.ads

import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import android.util.Base64
import org.json.JSONObject

object RemoteAdConfigLoader {
  /** Decodes the Base64 remote ad configuration; an empty object if it can't be read. */
  @JvmStatic
  fun loadRemoteAdConfig(): JSONObject = runCatching {
    // Exceptions from the lookup, the Base64 decode or the JSON parse all yield the empty default.
    JSONObject(
      String(
        Base64.decode(
          FirebaseRemoteConfig.getInstance().getString("wifi_timely_remote_ad_configuration101"),
          Base64.NO_WRAP
        ),
        Charsets.UTF_8
      )
    )
  }.getOrDefault(JSONObject())
}
