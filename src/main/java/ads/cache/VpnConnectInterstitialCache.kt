/*
 * Interstitial placement whose audit flag is read under the key "vpn-connect".
 */
package ads.cache

object VpnConnectInterstitialCache : InterstitialAdCache("vpn-connect")
