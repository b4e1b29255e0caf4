/*
 * Native ad placement whose audit flag is read under the key "wifi-main".
 */
package ads.cache

object WifiMainNativeCache : NativeAdCache("wifi-main")
