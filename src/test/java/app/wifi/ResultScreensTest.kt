/*
 * Opens each result screen straight from hand-built extras and checks what it shows and where its
 * buttons go. open builds and sets up the screen, runs 300 ms of main-looper time and drains every
 * started activity, so later reads of nextStartedActivity only see what a click started.
 * clickAndIdle clicks a view, runs the posted work and returns that next intent, or null. The band
 * tables pair an input speed with how many steps light up.
 */
package app.wifi

import android.app.Activity
import android.content.Intent
import android.os.Looper
import android.view.View
import android.widget.TextView
import app.pages.VpnFragment
import androidx.appcompat.app.AppCompatActivity
import com.evtenia.osslory.wifi.activity.MainActivity
import com.evtenia.osslory.wifi.activity.ResultConnectActivity
import com.evtenia.osslory.wifi.activity.ResultInfoActivity
import com.evtenia.osslory.wifi.activity.ResultSpeedActivity
import com.timelyi.hha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class ResultScreensTest {
    private val app = RuntimeEnvironment.getApplication()

    /**
     * Only Int and Boolean extras go in; any other value fails the Boolean cast with a
     * ClassCastException.
     */
    private fun <T : AppCompatActivity> open(type: Class<T>, vararg extras: Pair<String, Any>): T {
        val intent = Intent(app, type)
        extras.forEach { (k, v) -> if (v is Int) intent.putExtra(k, v) else intent.putExtra(k, v as Boolean) }
        return Robolectric.buildActivity(type, intent).setup().get().also {
            shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(300))
            while (shadowOf(it).nextStartedActivity != null) Unit // the splash screen the app opens on its first start
        }
    }

    private fun Activity.text(id: Int) = findViewById<TextView>(id).text.toString()
    /**
     * Returns isSelected for each view, in the order the ids are given.
     */
    private fun Activity.lit(vararg ids: Int) = ids.map { findViewById<View>(it).isSelected }

    private fun Activity.clickAndIdle(id: Int): Intent? {
        findViewById<View>(id).performClick()
        shadowOf(Looper.getMainLooper()).idle()
        return shadowOf(this).nextStartedActivity
    }

    @Test
    fun speedResultShowsDelaysAndTheVideoBandOfTheSpeed() {
        // Speed in KB/s maps to lit steps: up to 300 (and -1) lights one, 301 to 1024 two, 1025 to
        // 2048 three, and anything above four. For 1025, steps is 3, so the label is labels[2] and
        // dots and tabs 1 to 3 are lit.
        val bands = mapOf(-1 to 1, 300 to 1, 301 to 2, 1024 to 2, 1025 to 3, 2048 to 3, 2049 to 4)
        val labels = listOf(R.string._360p, R.string.p720, R.string.p1080, R.string.p4k)
        bands.forEach { (speed, steps) ->
            val screen = open(ResultSpeedActivity::class.java, "rdelay" to 12, "gdelay" to 30, "maxs" to speed)
            assertEquals(app.getString(R.string.videospeed, app.getString(labels[steps - 1])), screen.text(R.id.content))
            assertEquals((1..4).map { it <= steps }, screen.lit(R.id.dot1, R.id.dot2, R.id.dot3, R.id.dot4))
            assertEquals((1..4).map { it <= steps }, screen.lit(R.id.tab1, R.id.tab2, R.id.tab3, R.id.tab4))
            // line1 to line3 are lit once steps reach 2, 3 and 4.
            assertEquals((2..4).map { it <= steps }, screen.lit(R.id.line1, R.id.line2, R.id.line3))
        }
        val screen = open(ResultSpeedActivity::class.java, "rdelay" to 12, "gdelay" to 30, "maxs" to 0)
        assertEquals("12ms", screen.text(R.id.router))
        assertEquals("30ms", screen.text(R.id.gdelay))
        // The game delay isn't a fixed text; for a gdelay of 30 the test only bounds it to 31 to
        // 430.
        assertTrue(screen.text(R.id.game).removeSuffix("ms").toInt() in 31..430)
        // With no maxs and both delays at -1, all three fields, game included, show -1ms.
        val failed = open(ResultSpeedActivity::class.java, "rdelay" to -1, "gdelay" to -1)
        assertEquals(listOf("-1ms", "-1ms", "-1ms"), listOf(R.id.router, R.id.gdelay, R.id.game).map { failed.text(it) })
    }

    @Test
    fun infoResultShowsTheSpeedAndLightsItsSteps() {
        // The info screen's bands differ from the speed screen's: -1 lights none, 0 to 300 one,
        // 301 to 1023 two, and 1024 already three.
        val bands = mapOf(-1 to 0, 0 to 1, 300 to 1, 301 to 2, 1023 to 2, 1024 to 3, 2048 to 3, 2049 to 4)
        bands.forEach { (speed, steps) ->
            val screen = open(ResultInfoActivity::class.java, "maxS" to speed)
            assertEquals((1..4).map { it <= steps }, screen.lit(R.id.one1, R.id.two1, R.id.three1, R.id.four1))
        }
        // Below 1024 the speed is shown in Kb and from there in Mb: 1536 / 1024 gives 1.5Mb, and
        // 2048 gives a whole 2Mb.
        mapOf(512 to "512Kb", 1536 to "1.5Mb", 2048 to "2Mb").forEach { (speed, text) ->
            val screen = open(ResultInfoActivity::class.java, "maxS" to speed)
            assertEquals(listOf(text, text), listOf(screen.text(R.id.speed1), screen.text(R.id.info22)))
        }
    }

    @Test
    fun backOnTheResultScreensReturnsToTheWifiPage() {
        listOf(ResultSpeedActivity::class.java, ResultInfoActivity::class.java, ResultConnectActivity::class.java).forEach {
            val screen = open(it)
            val main = screen.clickAndIdle(R.id.back)!!
            assertEquals(MainActivity::class.java.name, main.component!!.className)
            assertEquals(0, main.getIntExtra("index", -1))
            assertTrue(screen.isFinishing)
        }
    }

    @Test
    fun connectResultButtons() {
        val ok = open(ResultConnectActivity::class.java, "connectSuccess" to true)
        val opened = listOf(R.id.info, R.id.test).map { ok.clickAndIdle(it)!! }
        // getBooleanExtra defaults to true here, so info must send an explicit false.
        assertEquals(listOf(false, true), opened.map { it.getBooleanExtra("isSpeed", true) })
        assertEquals(1, ok.clickAndIdle(R.id.vpn)!!.getIntExtra("index", -1))
        assertTrue(VpnFragment.pendingConnect)
        // The flag is a static on VpnFragment, so it is reset to keep it out of later tests.
        VpnFragment.pendingConnect = false
        ok.clickAndIdle(R.id.next)
        // Next on a success leaves the result at RESULT_CANCELED; on a failure it sets RESULT_OK
        // and finishes.
        assertEquals(Activity.RESULT_CANCELED, shadowOf(ok).resultCode)
        val failed = open(ResultConnectActivity::class.java, "connectSuccess" to false)
        assertEquals(app.getString(R.string.try_again), failed.text(R.id.next))
        failed.clickAndIdle(R.id.next)
        assertEquals(Activity.RESULT_OK, shadowOf(failed).resultCode)
        assertTrue(failed.isFinishing)
    }
}
