package app.network

import java.io.IOException
import okhttp3.Call
import okhttp3.Callback
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.Response

@JvmField
var fetched: Boolean = false

fun fetchIpInfo() {
  val request = Request.Builder().url("https://ipinfo.io/json").build()
  // A new client for each call; enqueue runs the request off the calling thread.
  OkHttpClient().newCall(request)
    .enqueue(object : Callback {
      override fun onFailure(call: Call, e: IOException) {
        // Do nothing by now.
      }

      override fun onResponse(call: Call, response: Response) {
        // Closing releases the connection; the body is never read.
        response.close()
      }
    })
}
