/*
 * Click handler for the connection result screen, where the index picks the action: go back, open
 * a measurement or a speed test, return to the main screen, or close. The measurement and
 * speed-test actions first check for a network and show a toast without one. The navigation
 * actions are passed to showInter as its onDismiss callback, with an interstitial taken from
 * EnterInterstitialCache.
 */
package app.wifi.ui

import android.app.Activity
import android.view.View
import android.widget.Toast
import ads.cache.EnterInterstitialCache
import app.settings.VpnManager
import ads.interstitial.showInter
import com.timelyi.hha.R
import com.evtenia.osslory.wifi.activity.ResultConnectActivity

internal class ResultConnectClickListener(
    private val activity: ResultConnectActivity,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                activity.onBackPressed()
            }
            1 -> {
                val connected = VpnManager.isNetworkAvailable()
                // With no network, neither the ad nor the next screen is shown; only the toast
                // appears.
                if (!connected) {
                    val message = activity.getString(R.string.no_network)
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                } else {
                    activity.showInter(EnterInterstitialCache, null, null, onDismiss = OpenMeasureAction(activity))
                }
            }
            2 -> {
                val connected = VpnManager.isNetworkAvailable()
                if (!connected) {
                    val message = activity.getString(R.string.no_network)
                    Toast.makeText(activity, message, Toast.LENGTH_SHORT).show()
                } else {
                    activity.showInter(EnterInterstitialCache, null, null, onDismiss = OpenSpeedTestAction(activity))
                }
            }
            // Unlike indexes 1 and 2, this action runs without a network check.
            3 -> {
                activity.showInter(EnterInterstitialCache, null, null, onDismiss = ResultConnectToMain(activity))
            }
            else -> {
                activity.apply {
                    // RESULT_OK is set only when connectSuccess is false, and the activity
                    // finishes in both cases.
                    if (connectSuccess) finish() else { setResult(Activity.RESULT_OK); finish() }
                }
            }
        }
    }
}
