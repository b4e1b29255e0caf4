/*
 * Native ad placement whose audit flag is read under the key "vpn-result".
 */
package ads.cache

object VpnResultNativeCache : NativeAdCache("vpn-result")
