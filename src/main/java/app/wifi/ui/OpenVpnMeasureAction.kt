package app.wifi.ui

import android.content.Intent
import androidx.core.os.bundleOf
import com.evtenia.osslory.wifi.activity.ResultVpnActivity
import com.evtenia.osslory.wifi.activity.WifiMeasureActivity

class OpenVpnMeasureAction(val context1: ResultVpnActivity) : () -> Unit {
    override fun invoke() {
        val bundle = bundleOf("isSpeed" to false)
        val intent1 = Intent(context1, WifiMeasureActivity::class.java)
        intent1.putExtras(bundle)
        context1.startActivity(intent1)
        // Finishing keeps the VPN result screen out of the back stack behind the measure screen.
        context1.finish()
    }
}
