/*
 * Models the Wi-Fi connection's five possible states as stateless singletons compared by identity.
 */
package app.wifi

/**
 * Closed set of states, so a when over them needs no else branch.
 */
sealed class WifiConnectionState {
    object Connecting : WifiConnectionState()
    object Disconnecting : WifiConnectionState()
    object Disconnected : WifiConnectionState()
    object Unknown : WifiConnectionState()
    object Connected : WifiConnectionState()
}
