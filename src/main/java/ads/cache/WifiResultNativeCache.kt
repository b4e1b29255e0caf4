/*
 * Native ad placement whose audit flag is read under the key "wifi-result".
 */
package ads.cache

object WifiResultNativeCache : NativeAdCache("wifi-result")
