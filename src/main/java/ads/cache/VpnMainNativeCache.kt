/*
 * Native ad placement whose audit flag is read under the key "vpn-main".
 */
package ads.cache

object VpnMainNativeCache : NativeAdCache("vpn-main")
