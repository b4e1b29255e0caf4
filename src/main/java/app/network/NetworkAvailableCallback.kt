/*
 * Reruns the IP country lookup each time the system reports a network as available.
 */
package app.network

import android.net.ConnectivityManager
import android.net.Network

class NetworkAvailableCallback : ConnectivityManager.NetworkCallback() {
  override fun onAvailable(network: Network) {
    super.onAvailable(network)
    fetchIpInfo()
  }
}
