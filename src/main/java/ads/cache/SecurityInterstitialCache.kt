/*
 * Interstitial placement whose audit flag is read under the key "security".
 */
package ads.cache

object SecurityInterstitialCache : InterstitialAdCache("security")
