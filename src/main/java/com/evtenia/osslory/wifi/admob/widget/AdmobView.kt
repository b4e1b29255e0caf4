/*
 * Base FrameLayout for native ad slots: it takes an ad from a NativeAdCache and hands it to a
 * subclass to display. loadNativeAd waits for the cache's load to finish. Then, only while the
 * lifecycle is resumed, it polls one ad, hooks revenue reporting to it, destroys the previously
 * shown ad and stores the new one in nativeAd. Around showNativeAd it logs start and success
 * events for two particular caches. registerObserver attaches resume and destroy callbacks built
 * from the lifecycle, this view and a cache.
 */
package com.evtenia.osslory.wifi.admob.widget

import android.content.Context
import android.os.SystemClock
import android.util.AttributeSet
import android.widget.FrameLayout
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.whenResumed
import app.ads.AdUtils
import app.revenue.AdRevenueReporter
import app.settings.VpnManager
import ads.cache.NativeAdCache
import ads.cache.VpnResultNativeCache
import ads.cache.WifiMainNativeCache
import com.google.android.gms.ads.nativead.NativeAd
import com.evtenia.osslory.wifi.ext.LifecycleCallbackObserver

abstract class AdmobView(context: Context, attrs: AttributeSet?) : FrameLayout(context, attrs) {

    companion object {
        const val INITIAL_INDEX = 0
    }

    /**
     * The ad this view shows now; each newly polled ad replaces it, after the old one is
     * destroyed.
     */
    var nativeAd: NativeAd? = null

    /**
     * Called while the lifecycle is resumed, after nativeAd already points to this ad; subclasses
     * bind its assets to their views.
     */
    abstract fun showNativeAd(nativeAd: NativeAd)

    suspend fun loadNativeAd(lifecycle: Lifecycle, nativeAdCache: NativeAdCache) {
        // Any failure while loading or showing the ad is swallowed.
        runCatching {
            // Suspends until the cache's load job ends, whether or not that job produced an ad.
            nativeAdCache.loadAsync().join()
            // If the lifecycle isn't resumed, the block waits until it is, and it is cancelled if
            // the lifecycle is destroyed first.
            lifecycle.whenResumed {
                // A null poll means no ad is ready, and the view keeps whatever it showed before.
                nativeAdCache.pollCachedAd()?.let {
                    val ad = it.ad
                    // Each paid event is reported with its ad value and the cache's configKey.
                    ad.setOnPaidEventListener { AdRevenueReporter.reportAdValue(it, nativeAdCache.configKey) }
                    // The old ad must be destroyed here, because the next line drops the only
                    // reference to it.
                    nativeAd?.destroy()
                    nativeAd = ad
                    // Records when the ad was taken for display, in elapsedRealtime milliseconds.
                    nativeAdCache.loadTime = SystemClock.elapsedRealtime()
                    // Caches other than these two log no events.
                    when (nativeAdCache) {
                        WifiMainNativeCache -> {
                            AdUtils.logEvent(bundleOf(), "td_start_2")
                        }

                        VpnResultNativeCache -> {
                            // Checked in the same order as the success block, so the start and
                            // success events of one ad match.
                            when {
                                // When the VPN is neither connected nor has an available network,
                                // no start event is logged.
                                VpnManager.currentState.isConnected -> {
                                    AdUtils.logEvent(bundleOf(), "td_start_5")
                                }

                                VpnManager.currentState.isNetworkAvailable() -> {
                                    AdUtils.logEvent(bundleOf(), "td_start_6")
                                }
                            }
                        }
                    }
                    showNativeAd(ad)
                    when (nativeAdCache) {
                        WifiMainNativeCache -> {
                            AdUtils.logEvent(bundleOf(), "td_success_2")
                        }

                        VpnResultNativeCache -> {
                            when {
                                VpnManager.currentState.isConnected -> {
                                    AdUtils.logEvent(bundleOf(), "td_success_5")
                                }

                                VpnManager.currentState.isNetworkAvailable() -> {
                                    AdUtils.logEvent(bundleOf(), "td_success_6")
                                }
                            }
                        }
                    }
                }
            }
        }
    }

    /**
     * position is the cache the resume callback is built with; the observer stays on the lifecycle
     * until it is removed.
     */
    fun registerObserver(lifecycle: Lifecycle, position: NativeAdCache) {
        lifecycle.addObserver(LifecycleCallbackObserver().apply {
            onResumeCallback = LaunchAdOnLifecycle(lifecycle, this@AdmobView, position)
            onDestroyCallback = DestroyAdAction(this@AdmobView)
        })
    }
}
