package admob

import ads.cache.AdCache
import java.util.LinkedList
import kotlin.jvm.internal.o00O0O_2

internal suspend fun BaseAdLoader<Any>.loadAdsCoroutine(adCache: AdCache<Any>) {
    // This is a copy, so polling never shrinks mPendingAdIds.
    val ids = LinkedList(mPendingAdIds)

    // Returns inside this lambda leave loadAdsCoroutine itself. Anything fetchAd throws is
    // swallowed here.
    runCatching {
        //if there is any ready ad, then return
        for (index in 0 until ids.size) {
            val adId = ids.pollFirst() ?: return
            // An empty id ends the whole call, including the retry.
            if (adId.isEmpty()) return
            val ad = ads@ fetchAd(adRequest, adId)
            if (ad != null) {
                mCachedAds.offer(ad)
                return
            }
        }

        if (mCachedAds.isNotEmpty()) return
        o00O0O_2.oOOOOooo("加载失败，重试一次")

        //retry
        ids.addAll(mPendingAdIds)
        for (index in 0 until ids.size) {
            val adId = ids.pollFirst() ?: return
            if (adId.isEmpty()) return
            val ad = ads@ fetchAd(adRequest, adId)
            if (ad != null) {
                mCachedAds.offer(ad)
                return
            }
        }
    }
}
