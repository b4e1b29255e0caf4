/*
 * Serves preloaded ads for the placement named by configKey. pollCachedAd refuses when the daily
 * cap is hit or when the placement is off in audit mode. Otherwise it takes the oldest ad from the
 * loader's queue, and asks the loader to reload when that queue empties or the ad is stale.
 */
package ads.cache

import admob.BaseAdLoader
import app.ads.AdUtils
import app.ads.AdWrapper
import app.ads.RemoteAdConfigLoader
import app.core.ReferrerState

abstract class AdCache<T>(val configKey: String) {

    /**
     * How long one load of one ad unit may take, in ms.
     */
    fun getTimeOut(): Long = 10_000L

    abstract fun getPool(): BaseAdLoader<T>

    fun loadAsync() = getPool().load(this)

    abstract fun getAdIds(): ArrayList<String>

    /**
     * @return null 如果缓存广告过期
     * 否则返回缓存广告或null
     */
    fun pollCachedAd(): AdWrapper<T>? {
        val pool = getPool()
        val poolNameForLOG = if (this is InterstitialAdCache) {
            "Inter"
        } else {
            "Native"
        }

        if (!AdUtils.canShowAd()) {
            println("当日广告展示或点击已达最大值，展示次数 = ${AdUtils.getTodayShowedCount()}，点击次数 = ${AdUtils.getTodayClickedCount()}，配置显示次数 = ${AdUtils.getShowCount()}, 配置点击次数 = ${AdUtils.getClickCount()}")
            return null
        }

        // Until handledSignal is true, a placement shows only if auditConfig holds true under
        // configKey; any config or lookup failure counts as false.
        if (ReferrerState.handledSignal.value != true) {
            // 审核配置中未开启的广告位不展示
            val showInAudit = try {
                RemoteAdConfigLoader.loadRemoteAdConfig().optJSONObject("auditConfig")?.optBoolean(configKey) ?: false
            } catch (t: Throwable) {
                false
            }
            if (!showInAudit) {
                println("$configKey 审核模式不展示")
                return null
            }
        }

        val cachedAds = pool.cachedAds
        // pollFirst removes the ad even if it is stale, so expired ads are dropped rather than
        // requeued.
        val adWrapper = cachedAds.pollFirst()
        if (adWrapper != null) {
            val cacheTime = adWrapper.preloadTime
            val now = System.currentTimeMillis()
            val duration = now - cacheTime
            // Ads younger than 3,000,000 ms (50 minutes) are served; one preloaded 49 minutes ago
            // gives 2,940,000 and passes.
            if (duration < 3000_000L) {
                //读取缓存成功
                println("${poolNameForLOG}读取缓存成功")
                if (cachedAds.isEmpty()) {
                    pool.load(this)
                }
                return adWrapper
            }
            println("缓存${poolNameForLOG}超时")
            //缓存超时
            pool.load(this)
        } else {
            pool.load(this)
        }

        //无缓存
        return null
    }
}
