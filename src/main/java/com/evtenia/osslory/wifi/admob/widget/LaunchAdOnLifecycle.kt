/*
 * Runs as a callback that, on the lifecycle's coroutine scope, waits 200 ms and gives up unless
 * the lifecycle reports resumed. It then logs an entry event for the WifiMainNativeCache or
 * VpnResultNativeCache slot. Last, it loads a native ad into the view, but only when ads may show
 * and the slot's loadTime is at least 10 seconds old.
 */
package com.evtenia.osslory.wifi.admob.widget

import android.os.SystemClock
import androidx.core.os.bundleOf
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.coroutineScope
import app.ads.AdUtils
import app.prefs.store.isResumed
import app.settings.VpnManager
import ads.cache.NativeAdCache
import ads.cache.VpnResultNativeCache
import ads.cache.WifiMainNativeCache
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class LaunchAdOnLifecycle(
    private val lifecycle: Lifecycle,
    private val view: AdmobView,
    private val slot: NativeAdCache
) : () ->Unit {
    override fun invoke() {
        lifecycle.coroutineScope.launch {
            delay(200)
            if (!lifecycle.isResumed()) {
                return@launch
            }

            when (slot) {
                WifiMainNativeCache -> {
                    AdUtils.logEvent(bundleOf(),"td_enter_2")
                }
                VpnResultNativeCache -> {
                    // td_enter_6 takes priority; td_enter_5 is logged only when the network check
                    // fails but the state is connected, and other slots log nothing.
                    if (VpnManager.isNetworkAvailable()) {
                        AdUtils.logEvent(bundleOf(),"td_enter_6")
                    }else if(VpnManager.currentState.isConnected){
                        AdUtils.logEvent(bundleOf(),"td_enter_5")
                    }
                }
            }

            //可展示
            if (AdUtils.canShowAd()) {
                //与上次展示时间相隔不能小于10秒
                if (SystemClock.elapsedRealtime() - slot.loadTime < 10000) {
                    util.AppHelpers.logDebug("${slot.configKey}距离上次展示不足10秒,放弃本次展示")
                } else {
                    // For example, loadTime 4000 and now 13000 give a gap of 9000, so that attempt
                    // is skipped.
                    view.loadNativeAd(lifecycle,slot)
                }
            }


        }
    }
}
