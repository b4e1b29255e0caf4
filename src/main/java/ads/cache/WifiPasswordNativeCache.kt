/*
 * Native ad placement whose audit flag is read under the key "wifi-password".
 */
package ads.cache

object WifiPasswordNativeCache : NativeAdCache("wifi-password")
