/*
 * Fetches one ad into cachedAds by walking the pending ids in order and stopping at the first id
 * that yields an ad. If no id does and the cache is still empty, the whole list is walked once
 * more.
 */
package admob

import ads.cache.AdCache
import java.util.LinkedList
import util.AppHelpers

internal suspend fun BaseAdLoader<Any>.loadAdsWithRetry(adCache: AdCache<Any>) {
    // This is a copy, so polling never shrinks pendingAdIds.
    val ids = LinkedList(pendingAdIds)

    // Returns inside this lambda leave loadAdsWithRetry itself. Anything fetchAd throws is
    // swallowed here.
    runCatching {
        //if there is any ready ad, then return
        for (index in 0 until ids.size) {
            val adId = ids.pollFirst() ?: return
            // An empty id ends the whole call, including the retry.
            if (adId.isEmpty()) return
            val ad = fetchAd(adRequestLazy.value, adId)
            if (ad != null) {
                cachedAds.offer(ad)
                return
            }
        }

        // Reached only when no id in the first pass gave an ad; an ad already sitting in cachedAds
        // still skips the second pass.
        if (cachedAds.isNotEmpty()) return
        AppHelpers.logDebug("加载失败，重试一次")

        //retry
        ids.addAll(pendingAdIds)
        for (index in 0 until ids.size) {
            val adId = ids.pollFirst() ?: return
            if (adId.isEmpty()) return
            val ad = fetchAd(adRequestLazy.value, adId)
            if (ad != null) {
                cachedAds.offer(ad)
                return
            }
        }
    }
}
