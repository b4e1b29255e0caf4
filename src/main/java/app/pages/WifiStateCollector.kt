/*
 * Refreshes the Wi-Fi page's status on every emission of the shared Wi-Fi state flow, for as long
 * as the collection is allowed to run.
 */
package app.pages

import app.wifi.WifiScanner

class WifiStateCollector( private val wifiFragment: WifiFragment): SuspendInitializerCollector {
    override suspend fun start() {
        WifiScanner.wifiStateFlow.collect {

            // Each Wi-Fi state emission only triggers a status refresh; the emitted value itself
            // is ignored.
            wifiFragment.updateWifiStatus()
        }

    }
}
