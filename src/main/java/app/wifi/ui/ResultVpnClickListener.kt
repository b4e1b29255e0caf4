/*
 * Click handler for the VPN result screen. Index 0 goes back. Index 1 opens the measurement action
 * and any other index opens the speed test, both run as showInter's onDismiss callback with an
 * interstitial taken from EnterInterstitialCache.
 */
package app.wifi.ui

import android.view.View
import ads.cache.EnterInterstitialCache
import ads.interstitial.showInter
import com.evtenia.osslory.wifi.activity.ResultVpnActivity

internal class ResultVpnClickListener(
    private val activity: ResultVpnActivity,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                activity.showInter(EnterInterstitialCache, null, null, onDismiss = OpenVpnMeasureAction(activity))
            }
            else -> {
                activity.showInter(EnterInterstitialCache, null, null, onDismiss = OpenVpnSpeedTestAction(activity))
            }
        }
    }
}
