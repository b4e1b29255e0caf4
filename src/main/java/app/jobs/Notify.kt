/*
 * Sends a one-shot JSON notification over HTTP to a local listener and discards the response.
 */
package app.jobs

import java.io.IOException
import okhttp3.MediaType.Companion.toMediaType
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.RequestBody.Companion.toRequestBody
import org.json.JSONArray

/**
 * Posts the payloads as one JSON array to the listener on port of this machine (localhost).
 * Without a port nothing is sent; a listener that can't be reached is skipped.
 */
fun notify(port: Int?, payloads: List<Map<String, Any>>) {
    if (port == null) return
    val body = JSONArray(payloads).toString().toRequestBody("application/json".toMediaType())
    val request = Request.Builder()
        .url("http://localhost:$port/")
        .post(body)
        .build()
    try {
        // execute() blocks until the listener answers, and close() releases the response. Only
        // IOException is swallowed, so other exceptions still reach the caller.
        OkHttpClient().newCall(request).execute().close()
    } catch (e: IOException) {
    }
}
