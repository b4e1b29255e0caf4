/*
 * Chooses the host the router ping is aimed at, and lets a system property override the device's
 * own Wi-Fi address.
 */
package app.net

import app.wifi.WifiScanner

object NetworkHosts {
    /**
     * The address the router is derived from (its last part becomes 1): this device's Wi-Fi
     * address, unless the "router.ping.host" system property names another one.
     */
    fun targetHost(): String = System.getProperty("router.ping.host") ?: WifiScanner.getIpAddress()
}
