/*
 * Runs the measurement screen's work and then leaves for a result screen. In speed mode it starts
 * the router and Google ping jobs alongside a minimum-wait timer, all as children of the receiver
 * scope. It then fills the progress bar, waits a bounded time for the security interstitial to
 * load and runs the speed test. Finally it starts the speed or info result activity with the
 * measured values and finishes itself.
 */
package app.wifi.ui

import android.content.Intent
import androidx.core.os.bundleOf
import app.net.NetworkHosts
import ads.cache.SecurityInterstitialCache
import com.evtenia.osslory.wifi.activity.ResultInfoActivity
import com.evtenia.osslory.wifi.activity.ResultSpeedActivity
import com.evtenia.osslory.wifi.activity.WifiMeasureActivity
import kotlinx.coroutines.Deferred
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeoutOrNull

class MeasureFlow(
    private val isSpeed: Boolean,
    private val activity: WifiMeasureActivity
) {
    /**
     * As a member extension it needs both a MeasureFlow and a CoroutineScope in context, e.g.
     * with(flow) { scope() }. Cancelling that scope also cancels the timer and the pings.
     */
    suspend operator fun CoroutineScope.invoke() {
        // Sets a minimum time on this screen: joined below, so results never appear before 2651
        // ms, even if both measurements finish sooner.
        val minimumWait = launch { delay(2651) }
        var routerPing: Deferred<Int>? = null
        // Both measurements start here and run concurrently with the minimum wait, so their time
        // overlaps it.
        if (isSpeed) routerPing = async {
            activity.pingWifi(NetworkHosts.targetHost())
        }
        
        var googlePing: Deferred<Int>? = null
        if (isSpeed) googlePing = async { WifiMeasureActivity.measureGoogleDelay(activity) }

        minimumWait.join()
        if (isSpeed) {
            // -1 when a measurement was not started
            val rdelay = routerPing?.await() ?: -1
            val gdelay = googlePing?.await() ?: -1
            // After the pings, both branches run the same steps; only the extras and the target
            // screen differ.
            activity.fillProgress()
            // The interstitial is waited for at most 12354 ms; without it the screen goes on.
            withTimeoutOrNull(12354) { SecurityInterstitialCache.loadAsync().join() }
            WifiMeasureActivity.runSpeedTest(activity)
            val extras = bundleOf(
                "rdelay" to rdelay,
                "gdelay" to gdelay,
                "maxs" to activity.topSpeed
            )
            val intent = Intent(activity, ResultSpeedActivity::class.java)
            intent.putExtras(extras)
            activity.startActivity(intent)
            activity.finish()
        }else {
            activity.fillProgress()
            withTimeoutOrNull(12354) { SecurityInterstitialCache.loadAsync().join() }
            WifiMeasureActivity.runSpeedTest(activity)
            val extras = bundleOf(
                "maxS" to activity.topSpeed
            )
            val intent = Intent(activity, ResultInfoActivity::class.java)
            intent.putExtras(extras)
            activity.startActivity(intent)
            activity.finish()
        }
    }

}
