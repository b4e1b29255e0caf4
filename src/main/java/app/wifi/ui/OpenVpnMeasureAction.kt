/*
 * Opens WifiMeasureActivity with isSpeed false.
 */
package app.wifi.ui

import android.content.Intent
import androidx.core.os.bundleOf
import com.evtenia.osslory.wifi.activity.ResultVpnActivity
import com.evtenia.osslory.wifi.activity.WifiMeasureActivity

class OpenVpnMeasureAction(val activity: ResultVpnActivity) : () -> Unit {
    override fun invoke() {
        val bundle = bundleOf("isSpeed" to false)
        val intent = Intent(activity, WifiMeasureActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
        // Closing ResultVpnActivity after the start means back skips it.
        activity.finish()
    }
}
