/*
 * Wraps the move from the VPN result page to the measurement screen as a () -> Unit, holding only
 * the activity it starts from and finishes.
 */
package app.wifi.ui

import android.content.Intent
import androidx.core.os.bundleOf
import com.evtenia.osslory.wifi.activity.ResultVpnActivity
import com.evtenia.osslory.wifi.activity.WifiMeasureActivity

internal class OpenVpnSpeedTestAction(
    private val activity: ResultVpnActivity
) : () -> Unit {
    override fun invoke() {
        val intent = Intent(activity, WifiMeasureActivity::class.java).apply {
            // Passes isSpeed=true as an extra; this screen then finishes, so Back does not return
            // to it.
            putExtras(bundleOf("isSpeed" to true))
        }
        activity.startActivity(intent)
        activity.finish()
    }
}
