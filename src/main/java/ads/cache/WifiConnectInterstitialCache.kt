/*
 * Interstitial placement whose audit flag is read under the key "wifi-connect".
 */
package ads.cache

object WifiConnectInterstitialCache : InterstitialAdCache("wifi-connect")
