/*
 * Turns taps on the VPN page into actions on the owning fragment, guarded by the shared VpnManager
 * state so that a tap during a transition is dropped. The connect path calls connectVpn directly,
 * while the picker path goes through the fragment's activityLauncher.
 */
package app.pages

import android.content.Intent
import android.view.View
import state.VpnConnectingState
import state.VpnDisconnectingState
import app.settings.VpnManager
import com.evtenia.osslory.wifi.activity.ServerActivity

/**
 * Both indices ignore the tap while the state is connecting or disconnecting; 0 connects, and
 * other values open the server picker.
 */
class VpnPageClickListener(private val owner: VpnFragment, private val index: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        when (index) {
            0 -> {
                if (VpnManager.currentState is VpnConnectingState || VpnManager.currentState is VpnDisconnectingState) {
                    return
                }
                owner.connectVpn()
            }

            else -> {
                if (VpnManager.currentState is VpnConnectingState || VpnManager.currentState is VpnDisconnectingState) {
                    return
                }
                val intent = Intent(owner.requireContext(), ServerActivity::class.java)
                // Launched through the fragment's launcher so the picked result returns to owner.
                owner.activityLauncher.launch(intent)
            }
        }
    }
}
