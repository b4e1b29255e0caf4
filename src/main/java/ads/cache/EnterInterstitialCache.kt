/*
 * Interstitial placement whose audit flag is read under the key "enter".
 */
package ads.cache

object EnterInterstitialCache : InterstitialAdCache("enter")
