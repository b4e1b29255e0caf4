/*
 * Sends each request down the chain unless only-if-cached forbids the network, then links the
 * answer to its cache and network sources. A CacheStrategy decides the path: its request says
 * whether the network may be used, and its cached response says whether a stored answer exists.
 * Both strategies built here pass null for the stored answer. So an only-if-cached request gets a
 * local 504, and any other request gets the network response. That response is rebuilt with
 * body-less copies attached, so only the returned one can be read.
 */
package app.cache

import java.io.IOException
import okhttp3.Headers
import okhttp3.Interceptor
import okhttp3.Protocol
import okhttp3.Response
import okhttp3.internal.EMPTY_RESPONSE
import okhttp3.internal.addHeaderLenient
import okhttp3.internal.closeQuietly

class CacheInterceptor : Interceptor {

    @Throws(IOException::class)
    override fun intercept(chain: Interceptor.Chain): Response {
        val request = chain.request()
        // By default the request goes to the network unchanged. An only-if-cached directive swaps
        // in a strategy that allows neither the network nor a stored answer, since none exists
        // here.
        var strategy = CacheStrategy(request, null)
        val cacheControl = request.cacheControl
        if (cacheControl.onlyIfCached) {
            strategy = CacheStrategy(null, null)
        }

        val networkRequest = strategy.request
        val cacheCandidate = strategy.cachedResponse

        // The network is not allowed and nothing is cached.
        if (networkRequest == null && cacheCandidate == null) {
            // Built locally: sentRequestAtMillis is -1 because nothing was sent, the body is empty
            // and the received time is now.
            return Response.Builder()
                .request(request)
                .protocol(Protocol.HTTP_1_1)
                .code(504)
                .message("Unsatisfiable Request (only-if-cached)")
                .body(EMPTY_RESPONSE)
                .sentRequestAtMillis(-1L)
                .receivedResponseAtMillis(System.currentTimeMillis())
                .build()
        }

        // The network is not allowed; answer from the cached response.
        if (networkRequest == null) {
            // The !! holds because the branch above already returned when both were null.
            return cacheCandidate!!.newBuilder()
                .cacheResponse(CacheUtils.stripBody(cacheCandidate))
                .build()
        }

        // Passes the request to the next interceptor; an IOException thrown there propagates to
        // the caller.
        val networkResponse = chain.proceed(networkRequest)

        if (cacheCandidate != null) {
            if (networkResponse.code == 304) {
                // On a 304 the stored and fresh headers are merged into one set, stored ones
                // first.
                val headersBuilder = Headers.Builder()
                val cachedHeaders = cacheCandidate.headers
                val networkHeaders = networkResponse.headers
                for (index in 0 until cachedHeaders.size) {
                    val fieldName = cachedHeaders.name(index)
                    val value = cachedHeaders.value(index)
                    val isContentSpecific = "Content-Length".equals(fieldName, ignoreCase = true) ||
                            "Content-Encoding".equals(fieldName, ignoreCase = true) ||
                            "Content-Type".equals(fieldName, ignoreCase = true)
                    // A stored header is dropped if it is a Warning starting with 1, so 199 goes
                    // and 299 stays. Otherwise it is kept only if it is content-specific,
                    // hop-by-hop, or absent from the 304. So a stored ETag survives only when the
                    // 304 sends none, while a stored Content-Type always stays.
                    if ((!"Warning".equals(fieldName, ignoreCase = true) || !value.startsWith("1")) &&
                        (isContentSpecific || !CacheUtils.isEndToEndHeader(fieldName) || networkHeaders[fieldName] == null)
                    ) {
                        addHeaderLenient(headersBuilder, fieldName, value)
                    }
                }
                for (index in 0 until networkHeaders.size) {
                    val fieldName = networkHeaders.name(index)
                    val isContentSpecific = "Content-Length".equals(fieldName, ignoreCase = true) ||
                            "Content-Encoding".equals(fieldName, ignoreCase = true) ||
                            "Content-Type".equals(fieldName, ignoreCase = true)
                    // Each end-to-end header from the 304 is added except the three content ones,
                    // so a Content-Length on the 304 never replaces the stored one.
                    if (!isContentSpecific && CacheUtils.isEndToEndHeader(fieldName)) {
                        addHeaderLenient(headersBuilder, fieldName, networkHeaders.value(index))
                    }
                }
                cacheCandidate.newBuilder()
                    .headers(headersBuilder.build())
                    .sentRequestAtMillis(networkResponse.sentRequestAtMillis)
                    .receivedResponseAtMillis(networkResponse.receivedResponseAtMillis)
                    .cacheResponse(CacheUtils.stripBody(cacheCandidate))
                    .networkResponse(CacheUtils.stripBody(networkResponse))
                    .build()
                networkResponse.body!!.close()
                // Unreachable in practice: no cached response is ever supplied.
                throw NullPointerException()
            }
            // The network answer is used instead, so the stored body is closed, without throwing,
            // to release its source.
            cacheCandidate.body?.closeQuietly()
        }

        // Attached copies carry no body, so only the returned response's body can be read. A null
        // candidate stays null. Below OkHttp's own cache step the answer already names its network
        // response, which is kept as it is.
        return networkResponse.newBuilder()
            .cacheResponse(CacheUtils.stripBody(cacheCandidate))
            .networkResponse(CacheUtils.stripBody(networkResponse.networkResponse ?: networkResponse))
            .build()
    }

    /**
     * Named CacheUtils, so the CacheUtils calls above resolve to these two functions.
     */
    companion object CacheUtils {
        /**
         * Returns false for the eight hop-by-hop fields listed, compared case-insensitively:
         * "connection" gives false, "Cache-Control" gives true.
         */
        fun isEndToEndHeader(fieldName: String): Boolean {
            return !"Connection".equals(fieldName, ignoreCase = true)
                    && !"Keep-Alive".equals(fieldName, ignoreCase = true)
                    && !"Proxy-Authenticate".equals(fieldName, ignoreCase = true)
                    && !"Proxy-Authorization".equals(fieldName, ignoreCase = true)
                    && !"TE".equals(fieldName, ignoreCase = true)
                    && !"Trailers".equals(fieldName, ignoreCase = true)
                    && !"Transfer-Encoding".equals(fieldName, ignoreCase = true)
                    && !"Upgrade".equals(fieldName, ignoreCase = true)
        }

        /**
         * Returns a copy with the body set to null when there is one; a response with no body, or
         * null itself, comes back as it is.
         */
        fun stripBody(response: Response?): Response? {
            return response?.takeIf { it.body != null }?.let { r ->
                r.newBuilder().apply {
                    body(null)
                }.build()
            } ?: response
        }
    }
}
