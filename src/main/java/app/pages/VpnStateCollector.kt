/*
 * Mirrors the shared VPN connection state onto the fragment's state view for as long as collection
 * runs. Each emitted state picks one look. Steady states reuse the view's showConnected and
 * showDisconnected. The two transition states set a progress image and the selected flags of the
 * connect text, the timer text and the status dot directly.
 */
package app.pages

import android.annotation.SuppressLint
import state.VpnConnectedState
import state.VpnConnectingState
import state.VpnDisconnectedState
import state.VpnDisconnectingState
import state.VpnErrorState
import state.VpnIdleState
import state.VpnReadyState
import state.VpnStoppedState
import com.timelyi.hha.R

class VpnStateCollector(private val vpnFragment: VpnFragment): SuspendInitializerCollector {
    @SuppressLint("SetTextI18n")
    override  suspend fun start() {
        // Emissions are handled one by one on the collecting coroutine, so the view ends up in the
        // look of the latest state handled.
        vpnFragment.helper.connectionState.collect { state ->
            vpnFragment.stateView.run {
                when (state) {
                    // Idle and ready leave whatever the view currently shows unchanged.
                    VpnIdleState, VpnReadyState -> {}
                    // Stopped and disconnected share one look, so the view cannot tell them apart.
                    VpnStoppedState -> showDisconnected()
                    is VpnErrorState -> {
                        // A retryable error keeps the connected look; only a non-retryable error
                        // switches to the disconnected view.
                        if (state.retryable) {
                            showConnected()
                        } else {
                            showDisconnected()
                        }
                    }
                    // Connected gets the same look as a retryable error.
                    VpnConnectedState -> showConnected()
                    // Connecting clears the selected flag on both texts and the dot.
                    VpnConnectingState -> {
                        binding.image.setImageResource(R.drawable.vconnecting)
                        binding.connect.isSelected = false
                        binding.times.isSelected = false
                        binding.statedot.isSelected = false
                    }
                    // Disconnecting selects both texts but leaves the dot unselected.
                    VpnDisconnectingState -> {
                        binding.image.setImageResource(R.drawable.vdisconnecting)
                        binding.connect.isSelected = true
                        binding.times.isSelected = true
                        binding.statedot.isSelected = false
                    }

                    VpnDisconnectedState -> showDisconnected()
                }
            }

        }
    }
}
