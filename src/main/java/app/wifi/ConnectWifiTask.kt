/*
 * Connects to the network of one scan result using a password. connectWifi removes every saved
 * network, keeps the saved entry for the target SSID only if its removal fails, and re-enables
 * that entry or else adds and enables a new configuration built from the scan result's
 * capabilities. It then polls the connectivity state until Wi-Fi is connected to the target SSID
 * or the tries run out.
 */
package app.wifi

import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiConfiguration
import java.util.Locale
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext

class ConnectWifiTask(
    private val scanResult: ScanResult,
    private val password: String
) {

    /**
     * Runs on the IO dispatcher because the Wi-Fi manager calls and the polling block. Returns
     * false when the network id is -1 or no connection to the SSID is seen in time.
     */
    suspend fun connectWifi(): Boolean = withContext(Dispatchers.IO) {
        var removeNetwork = false
        var findMatchNetwork: WifiConfiguration? = null
        // Remove every saved network; keep the matching one only if it could not be removed
        val wiFiConfigurations = WifiScanner.getWifiManager().configuredNetworks
        wiFiConfigurations.forEach {
            removeNetwork = WifiScanner.getWifiManager().removeNetwork(it.networkId)
            // Saved SSIDs carry surrounding quotes, so they are stripped before comparing with the
            // bare scan SSID. At this point removeNetwork holds only this entry's result.
            if (it.SSID.replace("\"", "") == scanResult.SSID) {
                if (!removeNetwork) {
                    findMatchNetwork = it
                }
            }
        }

        val newWifiNetworkID: Int = if (findMatchNetwork == null) {
            val wifiManager = WifiScanner.getWifiManager()
            val wifiConfiguration = WifiConfiguration()
            wifiConfiguration.allowedAuthAlgorithms.clear()
            wifiConfiguration.allowedGroupCiphers.clear()
            wifiConfiguration.allowedKeyManagement.clear()
            wifiConfiguration.allowedPairwiseCiphers.clear()
            wifiConfiguration.allowedProtocols.clear()
            wifiConfiguration.SSID = "\"" + scanResult.SSID + "\""
            wifiConfiguration.BSSID = scanResult.BSSID
            // Capabilities of exactly "[ESS]" mean an open network. A string such as
            // "[WPA2-PSK-CCMP][ESS]" goes to the WPA branch, and one that matches no branch is
            // added with all sets still cleared.
            if (scanResult.capabilities.uppercase(Locale.ROOT) == "[ESS]") {
                // Open network
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
            } else if (scanResult.capabilities.contains("WEP")) {
                wifiConfiguration.hiddenSSID = true
                wifiConfiguration.wepKeys[0] = "\"" + password + "\""
                wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.SHARED)
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.NONE)
                wifiConfiguration.wepTxKeyIndex = 0
            } else if (scanResult.capabilities.contains("WPA")) {
                wifiConfiguration.preSharedKey = "\"" + password + "\""
                wifiConfiguration.hiddenSSID = true
                wifiConfiguration.allowedAuthAlgorithms.set(WifiConfiguration.AuthAlgorithm.OPEN)
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.TKIP)
                wifiConfiguration.allowedKeyManagement.set(WifiConfiguration.KeyMgmt.WPA_PSK)
                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.TKIP)
                wifiConfiguration.allowedGroupCiphers.set(WifiConfiguration.GroupCipher.CCMP)
                wifiConfiguration.allowedPairwiseCiphers.set(WifiConfiguration.PairwiseCipher.CCMP)
                wifiConfiguration.status = WifiConfiguration.Status.ENABLED
            }

            // addNetwork returns -1 on failure, and the check below turns that into false.
            val networkId = wifiManager.addNetwork(wifiConfiguration)
            WifiScanner.getWifiManager().enableNetwork(networkId, true)
            networkId
        } else {
            WifiScanner.getWifiManager().enableNetwork(findMatchNetwork!!.networkId, true)
            findMatchNetwork!!.networkId
        }

        if (newWifiNetworkID == -1) {
            return@withContext false
        }

        // Poll every 500 ms until connected to the target SSID or the retries run out
        var retryCount = 16
        // The count starts at 16 and drops after each poll, so there are at most 17 polls, about
        // 8.5 seconds, before it reaches -1.
        while (true) {
            if (retryCount < 0) break
            delay(500)
            val isConnected =
                WifiScanner.connectivityManager.value.getNetworkInfo(ConnectivityManager.TYPE_WIFI)
                    ?.isConnected == true
            if (isConnected) {
                val connectedWifiSSID = WifiScanner.getCurrentWifiInfo()?.ssid?.replace("\"", "")
                if (connectedWifiSSID == scanResult.SSID) {
                    break
                }
            }
            if (--retryCount < 0) break
        }
        // A break on a match leaves the count at 0 or more, so only a run that used up every poll
        // returns false.
        retryCount >= 0
    }

}
