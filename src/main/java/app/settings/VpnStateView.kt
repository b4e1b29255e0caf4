package app.settings

import android.content.Intent
import androidx.fragment.app.Fragment
import app.prefs.store.AppScope
import com.evtenia.osslory.wifi.activity.ResultVpnActivity
import com.evtenia.osslory.wifi.databinding.FragmentVpnBinding
import com.timelyi.hha.R

class VpnStateView(
    private val fragment: Fragment,
    private val binding: FragmentVpnBinding
) {

    fun showDisconnected() {
        binding.imageView.setImageResource(R.drawable.vdisconnected)
        binding.connectText.isSelected = false
        binding.connectText.text = AppScope.getApp().getString(R.string.start_connect)
        binding.timesText.isSelected = false
        binding.stateDot.isSelected = false
        // getAndSet(false) opens the result screen only once per connect attempt, whether it ends
        // connected or disconnected. Later state updates skip it.
        if (VpnManager.connecting.getAndSet(false)) {
            fragment.startActivity(Intent(fragment.context, ResultVpnActivity::class.java))
        }

    }

    fun showConnected() {
        binding.imageView.setImageResource(R.drawable.vconnected)
        binding.connectText.isSelected = true
        binding.connectText.text = AppScope.getApp().getString(R.string.vpn_on)
        binding.timesText.isSelected = true
        binding.stateDot.isSelected = true
        // Shares the connecting flag with showDisconnected, so only the first of the two calls
        // opens the result screen.
        if (VpnManager.connecting.getAndSet(false)) {
            fragment.startActivity(Intent(fragment.context, ResultVpnActivity::class.java))
        }
        
    }

}
