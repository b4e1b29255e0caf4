/*
 * Runs the measure screen end to end against a local MockWebServer whose throttled body fixes the
 * download speed, so the result extras can be checked against a known band. serve enqueues that
 * body and points the screen at the server and at loopback ping hosts through system properties.
 * measure then alternates real sleeps with main-looper time until the screen finishes, and returns
 * the activity the screen starts. Each test checks that intent's extras.
 */
package app.wifi

import android.content.Intent
import android.os.Looper
import android.widget.ProgressBar
import android.widget.TextView
import com.blankj.utilcode.util.Utils
import com.evtenia.osslory.wifi.activity.ResultInfoActivity
import com.evtenia.osslory.wifi.activity.ResultSpeedActivity
import com.evtenia.osslory.wifi.activity.StartupActivity
import com.evtenia.osslory.wifi.activity.WifiMeasureActivity
import com.timelyi.hha.R
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okio.Buffer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowChoreographer
import java.time.Duration
import java.util.concurrent.TimeUnit

/**
 * The measure screen against a local server sending 160 KB every 250 ms, i.e. 640 KB/s.
 */
@RunWith(RobolectricTestRunner::class)
class MeasureTest {
    /**
     * JUnit makes a new instance for each test, so every test gets its own server, port and
     * request queue.
     */
    private val server = MockWebServer()

    @Before
    fun serve() {
        // What the library's provider in the manifest does at app start; Robolectric creates no
        // providers, and LogUtils fails on the IO threads without it.
        Utils.init(RuntimeEnvironment.getApplication())
        ShadowChoreographer.setPaused(true) // the spinning icon would run the clock ahead of the download
        // 8 shl 20 bytes is 8 MB, more than the 10 s loop in measure can read at this rate (about
        // 6400 KB). 160 shl 10 bytes every 250 ms comes to 640 KB/s.
        server.enqueue(MockResponse().setBody(Buffer().write(ByteArray(8 shl 20)))
            .throttleBody(160L shl 10, 250, TimeUnit.MILLISECONDS))
        server.start()
        System.setProperty("speedtest.url", server.url("/download").toString())
        // Both ping hosts are loopback, so each delay can be measured without a network.
        System.setProperty("google.ping.host", "127.0.0.1")
        System.setProperty("router.ping.host", "127.0.0.1")
    }

    @After
    fun stop() = server.shutdown()

    /** Runs the screen in step with the clock until it opens the next one. */
    private fun measure(isSpeed: Boolean): Intent {
        val intent = Intent(RuntimeEnvironment.getApplication(), WifiMeasureActivity::class.java).putExtra("isSpeed", isSpeed)
        // setup drives the screen through create, start and resume.
        val controller = Robolectric.buildActivity(WifiMeasureActivity::class.java, intent).setup()
        val screen = controller.get()
        val expected = if (isSpeed) listOf(R.string.network_test, R.string.net_test, R.string.net_test_content)
            else listOf(R.string.net_information, R.string.safety_test, R.string.safety_test_content)
        // The three texts are read in the same order as expected: title, content title, content.
        assertEquals(expected.map(screen::getString), listOf(R.id.title, R.id.content_title, R.id.content).map { screen.findViewById<TextView>(it).text.toString() })
        // The loop runs at most 200 rounds of 50 ms, about 10 s. The sleep lets the download
        // threads move real bytes, and idleFor moves the paused main-looper clock by the same 50
        // ms, so the screen's timed steps keep pace with the transfer.
        repeat(200) {
            if (screen.isFinishing) {
                assertEquals(100, screen.findViewById<ProgressBar>(R.id.progressbar).progress)
                // The lifecycle is ended first, and takeRequest then reads the request the screen
                // made. Started activities are popped in order with the splash screen skipped, and
                // first throws if nothing else was started.
                controller.pause().stop().destroy()
                assertTrue(server.takeRequest().path!!.startsWith("/download?nocache="))
                // past the splash screen the app opens on its first start
                return generateSequence { shadowOf(screen).nextStartedActivity }.first { it.component!!.className != StartupActivity::class.java.name }
            }
            Thread.sleep(50)
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50))
        }
        throw AssertionError("no result screen")
    }

    @Test
    fun speedTestOpensTheSpeedResultWithItsValues() {
        val result = measure(true)
        assertEquals(ResultSpeedActivity::class.java.name, result.component!!.className)
        assertTrue(result.getIntExtra("maxs", 0) in 301..1024) // KB/s, the 720p band
        // both hosts are 127.0.0.1: measured delays in ms, not -1
        assertTrue(result.getIntExtra("rdelay", -1) >= 0)
        assertTrue(result.getIntExtra("gdelay", -1) >= 0)
        // The download's file goes once the screen has stopped it.
        val downloads = { RuntimeEnvironment.getApplication().externalCacheDir!!.listFiles()!!.filter { it.name.endsWith(".temp") } }
        // Polls up to 50 times, 100 ms apart (5 s), for the .temp files in the external cache to
        // be gone, then asserts none remain.
        repeat(50) { if (downloads().isNotEmpty()) Thread.sleep(100) }
        assertEquals(emptyList<Any>(), downloads())
    }

    @Test
    fun networkCheckOpensTheInfoResultWithTheSpeed() {
        val result = measure(false)
        assertEquals(ResultInfoActivity::class.java.name, result.component!!.className)
        // This screen's extra is maxS, unlike maxs on the speed result.
        assertTrue(result.getIntExtra("maxS", 0) in 301..1024)
    }
}
