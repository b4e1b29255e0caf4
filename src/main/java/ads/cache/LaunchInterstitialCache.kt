/*
 * Interstitial placement whose audit flag is read under the key "launch".
 */
package ads.cache

object LaunchInterstitialCache : InterstitialAdCache("launch")
