/*
 * Tests the Wi-Fi page inside MainActivity, feeding it scan results, connection info and network
 * state through Robolectric's shadow WifiManager and ConnectivityManager. openPage seeds the
 * scans, builds the activity, runs posted work and drains the splash screen, then hands back the
 * single WifiFragment. rows lays the list out at a fixed size so its holders exist. openDialog
 * taps the only row with the overlay permission granted and returns the connect dialog found by
 * its tag. The tests cover the list, the wifi-off broadcast, the password flow, the permission ask
 * and the page's buttons.
 */
package app.wifi

import android.app.Activity
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.NetworkInfo
import android.net.wifi.ScanResult
import android.net.wifi.WifiManager
import android.os.Looper
import android.provider.Settings
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import app.pages.ConnectDialogFragment
import app.pages.WifiConnectDialogFragment
import app.pages.WifiFragment
import app.wifi.ui.ItemClickListener
import com.evtenia.osslory.wifi.activity.MainActivity
import com.evtenia.osslory.wifi.activity.ResultConnectActivity
import com.evtenia.osslory.wifi.activity.WifiMeasureActivity
import com.timelyi.hha.R
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowNetworkInfo
import org.robolectric.shadows.ShadowSettings
import org.robolectric.shadows.ShadowWifiInfo
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class WifiPageTest {
    private val app: Context = RuntimeEnvironment.getApplication()
    private val wifi = app.getSystemService(WifiManager::class.java)
    /**
     * Set by openPage, which every test that reads it calls first.
     */
    private lateinit var activity: MainActivity

    private fun scan(ssid: String, level: Int) = ScanResult().apply {
        // The BSSID is built from the level, so scans with different levels get different BSSIDs;
        // -50 gives one ending in 50.
        SSID = ssid; BSSID = "02:00:00:00:00:${-level}"; capabilities = "[WPA2-PSK-CCMP][ESS]"; this.level = level
    }

    /**
     * Reports ssid as the network the device is joined to.
     */
    private fun connectTo(ssid: String) = shadowOf(wifi).setConnectionInfo(ShadowWifiInfo.newInstance().also {
        shadowOf(it).setSSID(ssid); shadowOf(it).setBSSID("02:00:00:00:00:01")
    })

    /**
     * Moves the main looper ahead, 500 ms by default, which runs the posted and delayed work due
     * within that time.
     */
    private fun idle(ms: Long = 500) = shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(ms))

    private fun openPage(vararg scans: ScanResult): WifiFragment {
        shadowOf(wifi).setScanResults(scans.toList())
        WifiScanner.wifiEnabledLiveData.value = true // left from an earlier test otherwise
        activity = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        idle()
        // the splash screen the app opens on its first start
        while (shadowOf(activity).nextStartedActivity != null || shadowOf(activity).nextStartedActivityForResult != null) Unit
        // single throws unless exactly one WifiFragment is attached.
        return activity.supportFragmentManager.fragments.filterIsInstance<WifiFragment>().single()
    }

    private fun WifiFragment.rows(): List<View> {
        val list = requireView().findViewById<RecyclerView>(R.id.list)
        // Without a measure and layout pass the RecyclerView binds no holders, so
        // findViewHolderForAdapterPosition returns null and the !! fails. 720 by 2000 px leaves
        // room for every row. Position 0 is the header and is skipped.
        list.measure(View.MeasureSpec.makeMeasureSpec(720, View.MeasureSpec.EXACTLY), View.MeasureSpec.makeMeasureSpec(2000, View.MeasureSpec.EXACTLY))
        list.layout(0, 0, 720, 2000)
        return (1 until list.adapter!!.itemCount).map { list.findViewHolderForAdapterPosition(it)!!.itemView }
    }

    private fun WifiFragment.text(id: Int) = requireView().findViewById<TextView>(id).text.toString()

    private fun openDialog(): Pair<WifiFragment, ConnectDialogFragment> {
        // Granted up front, so the tap opens the connect dialog directly rather than the
        // permission ask.
        ShadowSettings.setCanDrawOverlays(true)
        val page = openPage(scan("Cafe", -50))
        page.rows().single().performClick()
        idle()
        // The cast throws if no fragment is tagged connect.
        return page to page.childFragmentManager.findFragmentByTag("connect") as ConnectDialogFragment
    }

    @Test
    fun listsScannedNetworksWithoutTheConnectedOne() {
        connectTo("Home")
        // The blank SSID and the connected Home are dropped, and Office at -55 comes before the
        // weaker Cafe at -70.
        val page = openPage(scan("Cafe", -70), scan("Home", -40), scan("", -60), scan("Office", -55))
        assertEquals(listOf("Office", "Cafe"), page.rows().map { it.findViewById<TextView>(R.id.item).text.toString() })
        assertEquals("Home", page.text(R.id.name))
        assertEquals(app.getString(R.string.connect_successul), page.text(R.id.state))
    }

    @Test
    fun aRecreatedPageKeepsOneHeader() {
        val page = openPage(scan("Cafe", -50))
        // Detach and attach tear down and rebuild the fragment's view; the list must still show
        // one header, so the rows are Cafe alone.
        activity.supportFragmentManager.beginTransaction().detach(page).commitNow()
        activity.supportFragmentManager.beginTransaction().attach(page).commitNow()
        idle()
        assertEquals(listOf("Cafe"), page.rows().map { it.findViewById<TextView>(R.id.item).text.toString() })
    }

    @Test
    fun wifiOffOpensTheWifiSettings() {
        openPage()
        // Sent as if Wi-Fi had been turned off; the page answers with the Wi-Fi settings panel.
        app.sendBroadcast(Intent(WifiManager.WIFI_STATE_CHANGED_ACTION)
            .putExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED))
        idle()
        assertEquals(Settings.Panel.ACTION_WIFI, shadowOf(activity).nextStartedActivity.action)
    }

    @Test
    fun passwordDialogConnectsAndOpensTheResultScreen() {
        val (_, dialog) = openDialog()
        assertEquals("Cafe", dialog.binding.name.text.toString())
        connectTo("Cafe")
        // Together with connectTo, a connected Wi-Fi NetworkInfo makes the join look complete as
        // soon as the task checks.
        shadowOf(app.getSystemService(ConnectivityManager::class.java)).setNetworkInfo(ConnectivityManager.TYPE_WIFI,
            ShadowNetworkInfo.newInstance(NetworkInfo.DetailedState.CONNECTED, ConnectivityManager.TYPE_WIFI, 0, true, NetworkInfo.State.CONNECTED))
        dialog.binding.password.setText("secret123")
        dialog.binding.conn.performClick()
        Thread.sleep(1500) // the task polls the connection on the IO threads
        idle(2000)
        // the spinner stays for at least 2.5 s even though the network is already joined
        assertEquals(View.VISIBLE, dialog.binding.connectingGroup.visibility)
        // peek leaves the queue untouched for the poll below.
        assertNull(shadowOf(activity).peekNextStartedActivityForResult())
        // Polls up to 100 times, with 100 ms of real and looper time each; firstNotNullOf throws
        // NoSuchElementException if no result screen is started.
        val result = (1..100).firstNotNullOf { Thread.sleep(100); idle(100); shadowOf(activity).nextStartedActivityForResult }.intent
        assertEquals(ResultConnectActivity::class.java.name, result.component!!.className)
        assertTrue(result.getBooleanExtra("connectSuccess", false))
        assertFalse(dialog.isAdded)
        // After a successful join, the result screen labels its next button with returntex.
        val screen = Robolectric.buildActivity(ResultConnectActivity::class.java, result).setup().get()
        assertEquals(app.getString(R.string.returntex), screen.findViewById<TextView>(R.id.next).text.toString())
    }

    @Test
    fun emptyPasswordDoesNothing() {
        val (page, dialog) = openDialog()
        dialog.binding.conn.performClick()
        // 3 s is past the 2.5 s the spinner would show, yet the spinner never appears and the
        // dialog stays.
        idle(3000)
        assertEquals(View.GONE, dialog.binding.connectingGroup.visibility)
        assertNull(shadowOf(activity).peekNextStartedActivity())
        assertTrue(page.childFragmentManager.findFragmentByTag("connect")!!.isAdded)
    }

    @Test
    fun android10DialogAsksForTheOverlayPermissionFirst() {
        ShadowSettings.setCanDrawOverlays(false)
        val page = openPage(scan("Cafe", -50))
        page.rows().single().performClick()
        idle()
        // Without the permission, the page shows the ask dialog tagged systemAlertWindow and no
        // connect dialog.
        val ask = page.childFragmentManager.findFragmentByTag("systemAlertWindow") as WifiConnectDialogFragment
        assertNull(page.childFragmentManager.findFragmentByTag("connect"))
        ask.binding.okButton.performClick()
        val request = shadowOf(activity).nextStartedActivityForResult.intent
        assertEquals(Settings.ACTION_MANAGE_OVERLAY_PERMISSION, request.action)
        // The package URI opens the settings screen on this app's own entry.
        assertEquals("package:" + app.packageName, request.dataString)
        // The permission is granted before the result is delivered; the asserts then expect the
        // ask dialog closed and the connect dialog open.
        ShadowSettings.setCanDrawOverlays(true)
        shadowOf(activity).receiveResult(request, Activity.RESULT_OK, null)
        idle()
        assertFalse(ask.isAdded)
        assertTrue(page.childFragmentManager.findFragmentByTag("connect")!!.isAdded)
    }

    @Test
    fun buttonsOpenTheNetworkCheckTheSpeedTestAndTheVpnPage() {
        val page = openPage()
        val opened = listOf(R.id.info, R.id.test, R.id.vpn).map {
            page.requireView().findViewById<View>(it).performClick()
            idle()
            shadowOf(activity).nextStartedActivity
        }
        assertEquals(listOf(WifiMeasureActivity::class.java.name, WifiMeasureActivity::class.java.name, MainActivity::class.java.name),
            opened.map { it.component!!.className })
        // getBooleanExtra defaults to false here, so the speed test must send true.
        assertEquals(listOf(false, true), opened.take(2).map { it.getBooleanExtra("isSpeed", false) })
        assertEquals(1, opened[2].getIntExtra("index", -1))
    }

    @Test
    fun tappingTheConnectedNetworkOpensNothing() {
        ShadowSettings.setCanDrawOverlays(true)
        val page = openPage()
        connectTo("Home")
        // The listener is built by hand for a scan of the network just joined, at position 1, the
        // first row after the header; no connect dialog may follow.
        ItemClickListener(scan("Home", -40), page, 1).onClick(page.requireView())
        idle()
        assertNull(page.childFragmentManager.findFragmentByTag("connect"))
    }
}
