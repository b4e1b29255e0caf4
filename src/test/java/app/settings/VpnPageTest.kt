/*
 * Drives MainActivity's VPN page, the server picker and the result screen under Robolectric with
 * the choreographer paused, so time moves only through idle(). Pages are opened through open or
 * openVpnPage, which record their controllers for the teardown. reset puts VpnManager's shared
 * state back before and after each test. Helpers read texts, click views, find the last started
 * activity of a class, and bring the service up directly. Tests then check VpnManager.currentState
 * and the page texts after set spans of fake time.
 */
package app.settings

import android.app.Activity
import android.content.Intent
import android.net.ConnectivityManager
import android.os.Looper
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.network.isCountryCn
import app.pages.VpnFragment
import app.prefs.store.AppScope
import app.vpn.config.RemoteConfigLoader
import com.evtenia.osslory.wifi.activity.MainActivity
import com.evtenia.osslory.wifi.activity.ResultVpnActivity
import com.evtenia.osslory.wifi.activity.ServerActivity
import com.github.shadowsocks.Core
import com.timelyi.hha.R
import java.time.Duration
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.android.controller.ActivityController
import org.robolectric.shadows.ShadowChoreographer
import org.robolectric.shadows.ShadowToast
import org.robolectric.shadows.ShadowVpnService
import state.VpnConnectedState
import state.VpnConnectingState
import state.VpnDisconnectedState
import state.VpnDisconnectingState
import state.VpnErrorState

@RunWith(RobolectricTestRunner::class)
class VpnPageTest {
    private val app get() = AppScope.getApp()

    /** Moves the clock a frame (16 ms) at a time: with the choreographer paused, that is what draws frames. */
    private fun idle(ms: Long = 16) {
        // For example, idle(40) moves 16, 16 and 8 ms, and idle(0) does nothing.
        for (step in 0 until ms step 16) shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(minOf(16, ms - step)))
    }

    /**
     * Every activity a test opened, so destroy can tear each one down.
     */
    private val controllers = mutableListOf<ActivityController<*>>()

    /**
     * The objects outlive a test in the sandbox: each test starts, and leaves, with the service
     * down, the timer stopped and no CN answer; the VPN consent is given. Animation frames wait
     * for idle() instead of moving the clock themselves.
     */
    @Before
    fun reset() {
        ShadowChoreographer.setPaused(true)
        // A null prepare result means consent was already given, so a connect goes ahead without
        // the consent screen.
        ShadowVpnService.setPrepareResult(null)
        VpnManager.restartOnStop = false
        // Pending connect and disconnect jobs from an earlier test are cancelled before the
        // service is stopped.
        VpnManager.openJob?.cancel()
        VpnManager.disconnectJob?.cancel()
        Core.stopService()
        // Lets the stop reach VpnManager before the flags below are cleared.
        idle()
        VpnManager.resultScreenPending.set(false)
        // The smart server entry is the starting selection.
        RemoteConfigLoader.currentIpConfig = RemoteConfigLoader.smartServerConfig
        // isCountryCn is global, so a CN answer in one test must not carry into the next.
        isCountryCn = false
    }

    /** Ends the pages' collectors, which would otherwise go on reacting in later tests. */
    @After
    fun destroy() {
        // Pause, stop and destroy run in lifecycle order; reset then clears whatever the teardown
        // set in motion.
        controllers.forEach { it.pause().stop().destroy() }
        reset()
    }

    /**
     * setup runs create, start and resume.
     */
    private fun <T : Activity> open(cls: Class<T>, intent: Intent): T =
        Robolectric.buildActivity(cls, intent).setup().also { controllers += it }.get()

    /** MainActivity as the app opens it, switched to its VPN tab. */
    private fun openVpnPage(): Pair<ActivityController<MainActivity>, VpnFragment> {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup().also { controllers += it }
        // Index 1 is the VPN tab; a new intent reaches the activity that is already created.
        controller.newIntent(Intent().putExtra("index", 1))
        // One second of frames lets the tab switch commit and draw.
        idle(1000)
        // single fails unless exactly one VpnFragment is attached.
        return controller to controller.get().supportFragmentManager.fragments.filterIsInstance<VpnFragment>().single()
    }

    private fun VpnFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun VpnFragment.tap(id: Int) = requireView().findViewById<View>(id).performClick()

    /**
     * Drains every started activity from the app's shadow and keeps the last one of this class.
     * last throws if none matches, and the drained intents are gone for later calls.
     */
    private fun lastStarted(cls: Class<*>): Intent =
        generateSequence { shadowOf(app).nextStartedActivity }.last { it.component?.className == cls.name }

    /** The service brought up the way the page does it, with the first remote server. */
    private fun bringUp() {
        // Applies the first remote server's profile and starts the service, without going through
        // the page.
        VpnManager.applyProfile(RemoteConfigLoader.getRemoteServerConfig().ips.first())
        Core.startService()
        idle()
        // Fails at once if the service did not reach the connected state.
        assertEquals(VpnConnectedState, VpnManager.currentState)
    }

    // The jobs

    @Test
    fun tapAsksConsentConnectsShowsTheElapsedTimeAndOpensTheResultScreen() {
        // Now prepare returns an intent, so the tap must ask for consent.
        ShadowVpnService.setPrepareResult(Intent("android.net.vpn.PREPARE"))
        val (controller, page) = openVpnPage()
        page.tap(R.id.connect)
        // The consent screen is started for a result; answering RESULT_OK lets the connect go on.
        val consent = shadowOf(controller.get()).nextStartedActivityForResult.intent
        assertEquals("android.net.vpn.PREPARE", consent.action)
        shadowOf(controller.get()).receiveResult(consent, Activity.RESULT_OK, null)
        // Still connecting 2.9 s in; connected after 13 s more.
        idle(2900)
        assertEquals(VpnConnectingState, VpnManager.currentState)
        idle(13_000)
        assertEquals(VpnConnectedState, VpnManager.currentState)
        assertEquals(app.getString(R.string.vpn_on), page.text(R.id.connect))
        // The elapsed-time task ticks on its own thread once a second.
        repeat(50) { if (page.text(R.id.times) == "00:00:00") { Thread.sleep(100); idle() } }
        // Accepts any time from 00:00:10 through 00:00:19.
        assertTrue(page.text(R.id.times).matches(Regex("00:00:1\\d")))

        // Opens the result screen from the intent the page started.
        val result = open(ResultVpnActivity::class.java, lastStarted(ResultVpnActivity::class.java))
        assertEquals(app.getString(R.string.succ_connect), result.findViewById<TextView>(R.id.statetext).text.toString())
        assertEquals(R.drawable.vresult_connect, shadowOf(result.findViewById<ImageView>(R.id.icon).drawable).createdFromResId)
        assertEquals(VpnManager.currentServer!!.name, result.findViewById<TextView>(R.id.name).text.toString())
        // After a connect, both the info and test buttons are shown.
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.info).visibility)
        assertEquals(View.VISIBLE, result.findViewById<View>(R.id.test).visibility)
    }

    @Test
    fun tapWhileConnectedDisconnectsAndOpensTheResultScreen() {
        bringUp()
        val (_, page) = openVpnPage()
        page.tap(R.id.connect)
        // Disconnecting 2.1 s in, disconnected a second later.
        idle(2100)
        assertEquals(VpnDisconnectingState, VpnManager.currentState)
        idle(1000)
        assertEquals(VpnDisconnectedState, VpnManager.currentState)
        assertEquals(app.getString(R.string.start_connect), page.text(R.id.connect))

        val result = open(ResultVpnActivity::class.java, lastStarted(ResultVpnActivity::class.java))
        // The same result screen reports the disconnect.
        assertEquals(app.getString(R.string.disconnected), result.findViewById<TextView>(R.id.statetext).text.toString())
    }

    @Test
    fun serverPickerMarksTheCurrentEntryAndATapSelects() {
        val (controller, page) = openVpnPage()
        page.tap(R.id.stv_server)
        val picker = open(ServerActivity::class.java, lastStarted(ServerActivity::class.java))
        idle()
        val list = picker.findViewById<RecyclerView>(R.id.servers)
        val servers = RemoteConfigLoader.getRemoteServerConfig().ips
        // One row more than the servers: row 0 is the smart entry, and it is marked as the current
        // one.
        assertEquals(1 + servers.size, list.adapter!!.itemCount)
        assertTrue(list.findViewHolderForAdapterPosition(0)!!.itemView.findViewById<View>(R.id.selection).isSelected)

        // Row 1 is the first remote server.
        list.findViewHolderForAdapterPosition(1)!!.itemView.performClick()
        assertEquals(servers[0], RemoteConfigLoader.currentIpConfig)
        assertTrue(picker.isFinishing)
        // Pause and resume let the page read the new selection.
        controller.pause().resume()
        assertEquals(servers[0].name, page.text(R.id.stv_server))
    }

    /** MainActivity's VPN page once the IP lookup has answered with this country. */
    private fun openVpnPageAfterLookup(country: String) = MockWebServer().use { server ->
        server.enqueue(MockResponse().setBody("""{"ip":"1.2.3.4","country":"$country"}"""))
        // The lookup is pointed at a throwaway server whose single answer names the country;
        // finally clears the property even if opening fails.
        System.setProperty("ipinfo.url", server.url("/json").toString())
        try {
            val opened = openVpnPage()
            val manager = app.getSystemService(ConnectivityManager::class.java)
            // Reporting the network as available to every registered callback starts the lookup,
            // which takeRequest then waits for.
            shadowOf(manager).networkCallbacks.forEach { it.onAvailable(manager.activeNetwork!!) }
            server.takeRequest(5, TimeUnit.SECONDS)
            // The answer is read on OkHttp's thread; only CN sets the flag.
            repeat(50) { if (!isCountryCn) Thread.sleep(100) }
            opened
        } finally {
            System.clearProperty("ipinfo.url")
        }
    }

    @Test
    fun chinaAnswerShowsTheNoticeAndClosesTheApp() {
        val (controller, page) = openVpnPageAfterLookup("CN")
        page.tap(R.id.connect)
        idle()
        // The tap shows the notice and makes no connect attempt.
        assertEquals("The laws and policies of Chinese Mainland do not support the use of VPN", ShadowToast.getTextOfLatestToast())
        assertEquals(VpnDisconnectedState, VpnManager.currentState)
        idle(3000)
        // Three seconds after the notice, the activity is finishing.
        assertTrue(controller.get().isFinishing)
    }

    @Test
    fun anAnswerFromElsewhereLetsTheTapConnect() {
        val (_, page) = openVpnPageAfterLookup("US")
        page.tap(R.id.connect)
        idle()
        // A US answer leaves isCountryCn false, so the tap starts connecting.
        assertEquals(VpnConnectingState, VpnManager.currentState)
    }

    // The rules

    @Test
    fun noNetworkGivesANonRetryableErrorAndNoAttempt() {
        val (_, page) = openVpnPage()
        // No active network, so the tap fails before any attempt.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setActiveNetworkInfo(null)
        page.tap(R.id.connect)
        idle(4000)
        val state = VpnManager.currentState
        // Not retryable, since no tunnel was up.
        assertTrue(state is VpnErrorState && !state.retryable)
        assertEquals(app.getString(R.string.no_network), ShadowToast.getTextOfLatestToast())
        assertEquals(app.getString(R.string.start_connect), page.text(R.id.connect))
    }

    @Test
    fun imageTapConnectsFromDisconnectedAndAStopWithRestartReopens() {
        val (_, page) = openVpnPage()
        // The image is a second connect target besides the button.
        page.tap(R.id.image)
        idle()
        assertEquals(VpnConnectingState, VpnManager.currentState)

        // The pending connect is cancelled, so bringUp starts without a competing job.
        VpnManager.openJob?.cancel()
        bringUp()
        // restartOnStop turns the disconnect into a reconnect: the flag is consumed, elapsed time
        // drops to 0, and the state is connecting again.
        VpnManager.restartOnStop = true
        VpnManager.disconnect()
        idle()
        assertFalse(VpnManager.restartOnStop)
        assertEquals(0, VpnManager.elapsedSecondsFlow.value)
        assertEquals(VpnConnectingState, VpnManager.currentState)
    }

    @Test
    fun elapsedTimeCountsDaysIntoTheHours() {
        val (_, page) = openVpnPage()
        // 93784 s is 26 h 3 min 4 s; hours are not wrapped into days.
        VpnManager.elapsedSecondsFlow.value = 93_784
        idle()
        assertEquals("26:03:04", page.text(R.id.times))
        // A negative count shows as zero.
        VpnManager.elapsedSecondsFlow.value = -5
        idle()
        assertEquals("00:00:00", page.text(R.id.times))
    }

    @Test
    fun goingToTheBackgroundUndoesAPendingConnectOrDisconnect() {
        val (controller, page) = openVpnPage()
        page.tap(R.id.connect)
        // One second into the connect, the page goes to the background.
        idle(1000)
        controller.pause().stop()
        idle(20_000)
        // After 20 s the pending connect has been undone.
        assertEquals(VpnDisconnectedState, VpnManager.currentState)

        // Back in front with the tunnel up, a tap starts a disconnect that the background also
        // undoes, so the state is still connected 5 s later.
        controller.restart().resume()
        bringUp()
        idle(1000)
        page.tap(R.id.connect)
        idle(1000)
        controller.pause().stop()
        idle(5000)
        assertEquals(VpnConnectedState, VpnManager.currentState)
    }
}
