/*
 * Handles taps on one of several buttons, with the branch picked by the index given at
 * construction. Indexes 0 and 1 first check for a network and show a toast if there is none.
 * Otherwise they run the interstitial step from EnterInterstitialCache and open the next screen
 * from its dismiss callback. The top-level showToast gives every branch the same toast path.
 */
package app.pages

import ads.cache.EnterInterstitialCache
import ads.interstitial.showInter
import android.content.Intent
import android.view.View
import android.widget.Toast
import androidx.core.os.bundleOf
import app.ads.AdUtils
import app.prefs.store.AppScope
import app.settings.VpnManager
import com.timelyi.hha.R
import com.evtenia.osslory.wifi.activity.MainActivity
import com.evtenia.osslory.wifi.activity.WifiMeasureActivity

/**
 * Any index other than 0 or 1, including negatives, falls into the else branch.
 */
class ButtonClickListener(private val fragment: WifiFragment, private val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {

                AdUtils.logEvent(bundleOf(), "Tim_v1")
                // With no network the tap only logs the event and toasts. No interstitial is shown
                // and nothing opens.
                if (!VpnManager.isNetworkAvailable()) {
                    showToast(fragment.getString(R.string.no_network))
                } else {
                    // Navigation happens only inside onDismiss, so the screen opens after the
                    // interstitial step rather than directly on the tap.
                    fragment.showInter(
                        EnterInterstitialCache,
                        onDismiss = WifiMeasureLauncher(fragment)
                    )
                }
            }

            1 -> {
                AdUtils.logEvent(bundleOf(), "Tim_v2")
                if (!VpnManager.isNetworkAvailable()) {
                    showToast(fragment.getString(R.string.no_network))
                } else {
                    // Same flow as index 0, except that onDismiss builds the intent here and adds
                    // "isSpeed" = true as an extra for WifiMeasureActivity.
                    fragment.showInter(
                        EnterInterstitialCache,
                        onDismiss = {
                            val bundle = bundleOf("isSpeed" to true)
                            val intent = Intent(fragment.context, WifiMeasureActivity::class.java)
                            intent.putExtras(bundle)
                            fragment.startActivity(intent)
                        },
                    )
                }
            }

            else -> {
                // Unlike indexes 0 and 1, this branch skips the network check. It opens
                // MainActivity with the extra "index" = 1.
                fragment.showInter(
                    EnterInterstitialCache,
                    onDismiss = {
                        val bundle = bundleOf("index" to 1)
                        val intent = Intent(fragment.context, MainActivity::class.java)
                        intent.putExtras(bundle)
                        fragment.startActivity(intent)

                    },
                )
            }
        }
    }
}

/**
 * A short toast on the application context, so it outlives the screen that shows it.
 */
fun showToast(message: String) {
    Toast.makeText(AppScope.getApp(), message, Toast.LENGTH_SHORT).show()
}
