package app.pages

import android.annotation.SuppressLint
import app.settings.VpnConnectedState
import app.settings.VpnConnectingState
import app.settings.VpnDisconnectedState
import app.settings.VpnDisconnectingState
import app.settings.VpnErrorState
import app.settings.VpnIdleState
import app.settings.VpnStoppedState
import com.timelyi.hha.R

class VpnInitCollector(private val vpnFragment: VpnFragment): SuspendInitializerCollector {
    @SuppressLint("SetTextI18n")
    override  suspend fun start() {
        vpnFragment.helperLazy.value.connectionState.collect { state ->
            vpnFragment.bindingLazy.value.run {
                when (state) {
                    // Idle leaves whatever the view currently shows unchanged.
                    VpnIdleState -> {}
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
                    VpnConnectedState -> showConnected()
                    // Connecting clears the selected flag on both texts and the dot.
                    VpnConnectingState -> {
                        binding.imageView.setImageResource(R.drawable.vconnecting)
                        binding.connectText.isSelected = false
                        binding.timesText.isSelected = false
                        binding.stateDot.isSelected = false
                    }
                    // Disconnecting selects both texts but leaves the dot unselected.
                    VpnDisconnectingState -> {
                        binding.imageView.setImageResource(R.drawable.vdisconnecting)
                        binding.connectText.isSelected = true
                        binding.timesText.isSelected = true
                        binding.stateDot.isSelected = false
                    }

                    VpnDisconnectedState -> showDisconnected()
                }
            }

        }
    }
}
