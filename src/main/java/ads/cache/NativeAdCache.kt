/*
 * Native placements get their loader here, and their ad unit ids from the remote config's "native"
 * array.
 */
package ads.cache

import admob.NativeAdLoader
import admob.BaseAdLoader
import app.ads.AdConfigComparator
import app.ads.AdConfigListToken
import app.ads.RemoteAdConfigLoader
import json.JsonUtils
import com.google.android.gms.ads.nativead.NativeAd
import com.evtenia.osslory.wifi.admob.model.AdConfig

abstract class NativeAdCache(configKey: String) : AdCache<NativeAd>(configKey) {
    var loadTime = 0L

    /**
     * All native subclasses return this one loader from getPool, so every native placement polls
     * the same cached ads.
     */
    val loader = NativeAdLoader

    final override fun getPool(): BaseAdLoader<NativeAd> = loader
    /**
     * The result is sorted by AdConfigComparator; if "native" is absent, the config fails to load
     * or parsing throws, the result is empty.
     */
    final override fun getAdIds(): ArrayList<String> {
        val ids: List<AdConfig> = try {
            val adConfigJsonArr = RemoteAdConfigLoader.loadRemoteAdConfig().getJSONArray("native")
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
