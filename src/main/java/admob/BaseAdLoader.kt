/*
 * Loads one ad of type T into the in-memory queue cachedAds. It skips the load when the daily show
 * or click limit is reached, when a fresh ad is already cached, or when a load is already running.
 * load() copies the ad unit ids from the given AdCache and starts a coroutine. That coroutine
 * requests every id at once through the subclass's fetchAd and keeps the first ad that arrives. If
 * all requests fail, it waits and retries until one succeeds or the job is cancelled. loadJob,
 * pendingAdIds and cachedAds belong to each loader instance.
 */
package admob

import ads.cache.AdCache
import ads.cache.InterstitialAdCache
import app.ads.AdUtils
import app.ads.AdWrapper
import app.prefs.store.AppScope
import com.google.android.gms.ads.AdRequest
import java.util.LinkedList
import util.AppHelpers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.firstOrNull
import kotlinx.coroutines.flow.flatMapMerge
import kotlinx.coroutines.flow.flow
import kotlinx.coroutines.isActive
import kotlinx.coroutines.launch
import kotlinx.coroutines.withTimeout

abstract class BaseAdLoader<T> {

    private var loadJob: Job? = null

    internal val pendingAdIds = arrayListOf<String>()

    /**
     * Always returns a Job, so callers can join or cancel it the same way whether or not a load
     * actually started.
     */
    fun load(adType: AdCache<T>): Job {
        val isInterstitial = adType is InterstitialAdCache
        val tag = if (isInterstitial) "Inter" else "Native"
        val shouldLoad = when {
            !AdUtils.canShowAd() -> {
                AppHelpers.logDebug("当日广告展示或点击已达最大值，展示次数 = ${AdUtils.getTodayShowedCount()}，点击次数 = ${AdUtils.getTodayClickedCount()}，配置显示次数 = ${AdUtils.getShowCount()}, 配置点击次数 = ${AdUtils.getClickCount()}")
                false
            }

            hasCachedAd() -> {
                AppHelpers.logDebug("${tag}已有缓存")
                false
            }

            else -> true
        }
        // An empty, already-finishing job stands in when there is nothing to load.
        if (!shouldLoad) return AppScope.scope.launch { }
        // An active job is handed back so that overlapping calls share one load; a finished or
        // cancelled job is replaced below.
        loadJob?.run {
            if (this.isActive) {
                AppHelpers.logDebug("$tag is already loading...")
                return this
            }
        }
        // The ids are refreshed from adType on every new load, so a changed configuration takes
        // effect on the next call.
        pendingAdIds.clear()
        pendingAdIds.addAll(adType.getAdIds())
        AppHelpers.logDebug("$tag start loading")
        if (pendingAdIds.isEmpty()) {
            AppHelpers.logDebug("${tag}广告位id为空")
            return AppScope.scope.launch { }
        }
        val job = AppScope.scope.launch {
            run {
                while (true) {
                    var loadedAd: AdWrapper<T>? = null
                    var lastErrorMsg = ""
                    // Each id becomes its own inner flow, with concurrency equal to the id count,
                    // so all requests run in parallel. firstOrNull stops collecting at the first
                    // non-null wrapper and cancels the rest. For example, with three ids where the
                    // second answers after 1 s, the other two are cancelled at that point.
                    flow {
                        for (adId in pendingAdIds) {
                            emit(adId)
                        }
                    }.flatMapMerge(pendingAdIds.size) { adId ->
                        flow {
                            // A timeout or any fetch exception becomes null, so one failing id
                            // does not end the race. lastErrorMsg keeps whichever failure happened
                            // last.
                            val ad = try {
                                withTimeout(adType.getTimeOut()) {
                                    fetchAd(adRequestLazy.value, adId)
                                }
                            } catch (e: Exception) {
                                lastErrorMsg = e.message.toString()
                                null
                            }
                            emit(ad)
                        }
                    }.firstOrNull {
                        it != null
                    }?.let {
                        loadedAd = it
                    }

                    // After a cancellation, the loop exits without caching anything or logging a
                    // failure.
                    if (!isActive) return@run
                    val resolvedAd = loadedAd
                    // A wrapper whose ad is null counts as a failure, just like getting no wrapper
                    // at all.
                    if (resolvedAd?.ad == null) {
                        val adIds = pendingAdIds.joinToString()
                        AppHelpers.logDebug("$tag load failed: $adIds, reason: $lastErrorMsg")
                    } else {
                        AppHelpers.logDebug("add new ad, type = ${resolvedAd.ad!!::class.java.name}")
                        // offer appends to the tail, so older ads stay at the head of the queue.
                        cachedAds.offer(resolvedAd)
                        break
                    }
                    // The retry wait is five times the per-request timeout; a 10_000 ms timeout
                    // gives a 50 s pause before every id is tried again.
                    delay(adType.getTimeOut() * 5)
                }
            }
        }
        loadJob = job
        return job
    }

    /**
     * Called concurrently, once per id. It must return null or throw on failure, and it is
     * cancelled when the timeout expires or another id wins.
     */
    abstract suspend fun fetchAd(adRequest: AdRequest, adUnitId: String): AdWrapper<T>?

    internal val adRequestLazy: Lazy<AdRequest> = lazy { AdRequest.Builder().build() }

    /**
     * Filled only by load() and cleared by hasCachedAd().
     */
    internal val cachedAds = LinkedList<AdWrapper<T>>()

    /**
     * True if any entry's preloadTime lies within 3_000_000 ms of now. An ad preloaded 49 minutes
     * ago still counts. When none qualify, the whole list is emptied. When at least one qualifies,
     * stale entries stay in the list.
     */
    fun hasCachedAd(): Boolean {
        // a cached ad stays valid for 50 minutes
        val hasValid = cachedAds.any { System.currentTimeMillis() - it.preloadTime < 3_000_000L }
        if (hasValid.not()) {
            cachedAds.clear()
        }
        return hasValid
    }
}
