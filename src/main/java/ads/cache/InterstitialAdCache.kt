/*
 * Interstitial placements get their loader here, and their ad unit ids from the remote config's
 * "inter" array.
 */
package ads.cache

import admob.InterstitialAdLoader
import admob.BaseAdLoader
import app.ads.AdConfigComparator
import app.ads.AdConfigListToken
import app.ads.RemoteAdConfigLoader
import json.JsonUtils
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.evtenia.osslory.wifi.admob.model.AdConfig

abstract class InterstitialAdCache(configKey: String) : AdCache<InterstitialAd>(configKey) {

    /**
     * Every subclass returns this same loader from getPool, so all interstitial placements share
     * one queue of cached ads.
     */
    val loader = InterstitialAdLoader
    final override fun getPool(): BaseAdLoader<InterstitialAd> = loader
    /**
     * Ids come back ordered by AdConfigComparator; a missing "inter" key, a config failure or
     * unparsable JSON yields an empty list instead of throwing.
     */
    final override fun getAdIds(): ArrayList<String> {
        val ids: List<AdConfig> = try {
            val adConfigJsonArr = RemoteAdConfigLoader.loadRemoteAdConfig().getJSONArray("inter")
            val parsed = try {
                JsonUtils.moshi.adapter<List<AdConfig>>(AdConfigListToken().type)
                    .fromJson(adConfigJsonArr.toString())
            } catch (t: Throwable) {
                null
            }
            parsed ?: emptyList()
        } catch (t: Throwable) {
            emptyList()
        }
        return ArrayList(ids.sortedWith(AdConfigComparator()).map { it.id })
    }

}
