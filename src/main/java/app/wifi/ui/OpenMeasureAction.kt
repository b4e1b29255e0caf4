package app.wifi.ui

import android.content.Intent
import androidx.core.os.bundleOf
import com.evtenia.osslory.wifi.activity.ResultConnectActivity
import com.evtenia.osslory.wifi.activity.WifiMeasureActivity

class OpenMeasureAction(val context1: ResultConnectActivity) : () -> Unit {
    override fun invoke() {
        val bundle = bundleOf("isSpeed" to false)
        val intent1 = Intent(context1, WifiMeasureActivity::class.java)
        intent1.putExtras(bundle)
        context1.startActivity(intent1)
        // Finishing here means Back from the measure screen does not return to this result screen.
        context1.finish()
    }
}
