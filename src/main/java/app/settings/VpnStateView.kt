/*
 * Draws the VPN fragment's connected or disconnected look by swapping the image, the button text
 * and the selected state of the button, timer and dot. Each method also opens ResultVpnActivity if
 * a result screen is pending.
 */
package app.settings

import android.content.Intent
import androidx.fragment.app.Fragment
import app.prefs.store.AppScope
import com.evtenia.osslory.wifi.activity.ResultVpnActivity
import com.evtenia.osslory.wifi.databinding.FragmentVpnBinding
import com.timelyi.hha.R

class VpnStateView(
    private val fragment: Fragment,
    val binding: FragmentVpnBinding
) {

    fun showDisconnected() {
        binding.image.setImageResource(R.drawable.vdisconnected)
        binding.connect.isSelected = false
        binding.connect.text = AppScope.getApp().getString(R.string.start_connect)
        binding.times.isSelected = false
        binding.statedot.isSelected = false
        // getAndSet reads and clears the flag in one atomic step, so repeated calls start the
        // result activity only once until the flag is set again.
        if (VpnManager.resultScreenPending.getAndSet(false)) {
            fragment.startActivity(Intent(fragment.context, ResultVpnActivity::class.java))
        }

    }

    /**
     * Same as showDisconnected, but with the connected image and text and the selected state set
     * to true.
     */
    fun showConnected() {
        binding.image.setImageResource(R.drawable.vconnected)
        binding.connect.isSelected = true
        binding.connect.text = AppScope.getApp().getString(R.string.vpn_on)
        binding.times.isSelected = true
        binding.statedot.isSelected = true
        // Shares the resultScreenPending flag with showDisconnected, so only the first of the two calls
        // opens the result screen.
        if (VpnManager.resultScreenPending.getAndSet(false)) {
            fragment.startActivity(Intent(fragment.context, ResultVpnActivity::class.java))
        }
        
    }

}
