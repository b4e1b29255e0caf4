package app.network

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response
import org.json.JSONObject

/**
 * True while the latest lookup answer names the country CN.
 */
@JvmField
var isCountryCn: Boolean = false

fun fetchIpInfo() {
  // The ipinfo.url system property points the lookup elsewhere, e.g. at a local server in tests.
  val request = Request.Builder().url(System.getProperty("ipinfo.url", "https://ipinfo.io/json")).build()
  // A new client for each call; enqueue runs the request off the calling thread.
  OkHttpClient().newCall(request)
    .enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        // Do nothing by now.
      }

      override fun onResponse(call: Call, response: Response) {
        // Closing releases the connection; an unreadable answer leaves the flag as it was.
        response.use {
          runCatching { isCountryCn = JSONObject(it.body!!.string()).optString("country") == "CN" }
        }
      }
    })
}
