/*
 * Opens WifiMeasureActivity with isSpeed set to false.
 */
package app.wifi.ui

import android.content.Intent
import androidx.core.os.bundleOf
import com.evtenia.osslory.wifi.activity.ResultConnectActivity
import com.evtenia.osslory.wifi.activity.WifiMeasureActivity

class OpenMeasureAction(val activity: ResultConnectActivity) : () -> Unit {
    override fun invoke() {
        val bundle = bundleOf("isSpeed" to false)
        val intent = Intent(activity, WifiMeasureActivity::class.java)
        intent.putExtras(bundle)
        activity.startActivity(intent)
        // Closing ResultConnectActivity after the start means back skips it.
        activity.finish()
    }
}
