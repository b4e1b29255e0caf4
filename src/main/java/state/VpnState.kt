/*
 * Models the VPN as a closed set of states: a singleton for each state without data, and one class
 * for errors. Because the set is sealed, a when over VpnState must cover every state. The checks
 * go by type, not by any stored flag.
 */
package state

import app.settings.VpnManager

/**
 * The VPN's state as VpnManager publishes it. Only VpnErrorState carries data: whether the undone
 * step left the tunnel up (retryable, shown as connected) or down.
 */
sealed class VpnState {
    /**
     * Only VpnConnectedState counts as connected. Connecting, Ready and Disconnecting are neither
     * connected nor disconnected, so both checks are false in them.
     */
    val isConnected: Boolean
        get() = this is VpnConnectedState

    /**
     * True where a tap may connect: nothing is running and nothing is under way.
     */
    val isDisconnected: Boolean
        get() = this is VpnIdleState || this is VpnDisconnectedState || this is VpnStoppedState || this is VpnErrorState

    /**
     * Asks VpnManager afresh on each call; the state keeps no copy.
     */
    fun isNetworkAvailable(): Boolean = VpnManager.isNetworkAvailable()
}

object VpnIdleState : VpnState()
object VpnConnectingState : VpnState()
object VpnReadyState : VpnState()
object VpnConnectedState : VpnState()
object VpnDisconnectingState : VpnState()
object VpnDisconnectedState : VpnState()
object VpnStoppedState : VpnState()
class VpnErrorState(val retryable: Boolean) : VpnState()
