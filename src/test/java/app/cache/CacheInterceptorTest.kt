/*
 * Runs CacheInterceptor as an application interceptor against MockWebServer. A request that forces
 * the cache must be answered locally with an empty 504 and never reach the server. Every other
 * request passes through unchanged.
 */
package app.cache

import okhttp3.CacheControl
import okhttp3.OkHttpClient
import okhttp3.Request
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNull
import org.junit.Rule
import org.junit.Test

class CacheInterceptorTest {

    @get:Rule
    val server = MockWebServer()

    @Test
    fun onlyIfCachedIsAnswered504WithoutTheNetwork() {
        val client = OkHttpClient.Builder().addInterceptor(CacheInterceptor()).build()
        // FORCE_CACHE sets only-if-cached, which the interceptor answers itself.
        val request = Request.Builder().url(server.url("/")).cacheControl(CacheControl.FORCE_CACHE).build()
        client.newCall(request).execute().use {
            assertEquals(504, it.code)
            assertEquals("", it.body!!.string())
            // A sent time of -1 shows no request was sent for this response.
            assertEquals(-1L, it.sentRequestAtMillis)
        }
        assertEquals(0, server.requestCount)
    }

    @Test
    fun otherRequestsAreAnsweredByTheNetwork() {
        server.enqueue(MockResponse().setBody("fresh"))
        val client = OkHttpClient.Builder().addInterceptor(CacheInterceptor()).build()
        client.newCall(Request.Builder().url(server.url("/")).build()).execute().use {
            assertEquals("fresh", it.body!!.string())
            // The network response is present with its body stripped, as OkHttp does for the one
            // it hands out, and no cache took part.
            assertNull(it.networkResponse!!.body)
            assertNull(it.cacheResponse)
        }
        assertEquals(1, server.requestCount)
    }
}
