/*
 * Interstitial placement whose audit flag is read under the key "back".
 */
package ads.cache

object BackInterstitialCache : InterstitialAdCache("back")
