/*
 * Checks that JobLambda writes its list of maps as a JSON array and POSTs it to the port passed as
 * the second argument. The send happens on another thread, so takeRequest waits up to 10 s for it.
 */
package app.jobs

import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.Assert.assertEquals
import org.junit.Rule
import org.junit.Test

class JobLambdaTest {

    @get:Rule
    val server = MockWebServer()

    @Test
    fun thePayloadsReachTheListenerOnThePortThroughTheScheduler() {
        server.enqueue(MockResponse())
        // the host name handed in goes unused
        JobLambda(listOf(mapOf("event" to "open", "count" to 2))).invoke("unused.invalid", server.port)
        val request = server.takeRequest(10, TimeUnit.SECONDS)!!
        assertEquals("POST", request.method)
        assertEquals("""[{"event":"open","count":2}]""", request.body.readUtf8())
    }
}
