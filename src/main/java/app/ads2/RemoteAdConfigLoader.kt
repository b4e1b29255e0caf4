package app.ads2

import android.util.Base64
import kotlin.jvm.internal.o00O0O_2
import oOO0OOOo.ooOoo0Oo_2
import org.json.JSONObject

object RemoteAdConfigLoader {
  /** Decodes the Base64 remote ad configuration; an empty object if it can't be read. */
  @JvmStatic
  fun loadRemoteAdConfig(): JSONObject = runCatching {
    // Exceptions from the lookup, the Base64 decode or the JSON parse all yield the empty default.
    JSONObject(
      String(
        Base64.decode(
          o00O0O_2.oO000O0O().ooOoo0Oo("wifi_timely_remote_ad_configuration101"),
          Base64.NO_WRAP
        ),
        ooOoo0Oo_2.ooOo0o00
      )
    )
  }.getOrDefault(JSONObject())
}
