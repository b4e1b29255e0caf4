/*
 * Handles a tap on a list row in one of two modes picked by type. With 0, bean must be an IpConfig
 * and host a ServerActivity. With any other value, bean must be a ScanResult and host a
 * WifiFragment. A mismatched pair makes the casts throw ClassCastException.
 */
package app.wifi.ui

import android.app.Activity
import android.net.wifi.ScanResult
import android.os.Build
import android.os.Parcelable
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import app.ads.AdUtils
import app.pages.WifiConnectDialogFragment
import app.pages.WifiFragment
import app.prefs.store.AppScope
import app.vpn.config.RemoteConfigLoader
import app.wifi.WifiScanner
import com.evtenia.osslory.wifi.activity.ServerActivity
import com.evtenia.osslory.wifi.vpn.core.model.IpConfig

class ItemClickListener(val bean: Parcelable, val host: Any, val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                val activity = host as ServerActivity
                bean as IpConfig
                // Tapping the config that is already current does nothing. Otherwise it is stored
                // as current, and the activity reports RESULT_OK and closes.
                if (bean != RemoteConfigLoader.currentIpConfig) {
                    RemoteConfigLoader.currentIpConfig = bean
                    activity.setResult(Activity.RESULT_OK)

                    activity.finish()
                }
            }

            else -> {
                bean as ScanResult
                val fragment = host as WifiFragment
                // Tapping the network that is already connected does nothing. WifiInfo quotes the
                // SSID, a scan result doesn't.
                if (bean.SSID != WifiScanner.getCurrentWifiInfo()?.ssid?.replace("\"", "")) {
                    // Logged with an empty bundle before either dialog path is taken.
                    AdUtils.logEvent(bundleOf(), "Tim_v3")
                    // Android Q+ needs the overlay permission before connecting directly
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
                        // With the permission, the fragment shows its own dialog. Without it,
                        // WifiConnectDialogFragment gets the scan result under "wifi" and is shown
                        // as a child fragment.
                        if (Settings.canDrawOverlays(AppScope.getApp())) {
                            fragment.showConnectDialog(bean)
                        } else {
                            val dialog = WifiConnectDialogFragment()
                            dialog.arguments = bundleOf("wifi" to bean)
                            dialog.show(fragment.childFragmentManager, "systemAlertWindow")
                        }
                    } else {
                        fragment.showConnectDialog(bean)
                    }

                }
            }
        }
    }
}
