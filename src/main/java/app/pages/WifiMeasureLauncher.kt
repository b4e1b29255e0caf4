/*
 * Opens WifiMeasureActivity from the given fragment with isSpeed set to false; as a () -> Unit it
 * fits any no-argument callback slot.
 */
package app.pages

import android.content.Intent
import androidx.core.os.bundleOf
import com.evtenia.osslory.wifi.activity.WifiMeasureActivity

class WifiMeasureLauncher(val fragment: WifiFragment) : () -> Unit {
    override fun invoke() {
        val bundle = bundleOf("isSpeed" to false)
        val intent = Intent(fragment.context, WifiMeasureActivity::class.java)
        intent.putExtras(bundle)
        fragment.startActivity(intent)
    }
}
