/*
 * Ends the startup screen. It waits a bounded time for the preloader, runs the progress animation,
 * then hands control to the interstitial helper with the next-screen launcher as its dismiss
 * callback.
 */
package app.wifi.ui

import androidx.core.os.bundleOf

import app.ads.AdUtils

import ads.interstitial.showInter

import com.evtenia.osslory.wifi.activity.StartupActivity

import kotlinx.coroutines.withTimeoutOrNull

/**
 * Main initialization flow for StartupActivity.
 *
 * Responsibilities:
 * - Wait for the preloader, bounded by 13179 ms
 * - Log the enter event
 * - Launch interstitial ad
 * - Hand over to StartupMainLauncher
 */
internal suspend fun StartupActivity.finishStartup() {
    // If the timeout fires first, the preloader's load may not have finished, and showInter then
    // takes its no-ad path straight to the navigator.
    withTimeoutOrNull(13179L) {
        // Failures of the preloader must not block startup.
        runCatching {
            preloader.loadAsync().join()
        }
    }
    animateProgress(1000, 546L) {
        AdUtils.logEvent(bundleOf(), "td_enter_1")
        val navigator = StartupMainLauncher(this@finishStartup)
        // The navigator is passed in rather than started here, so moving on from startup depends
        // on the interstitial call, which logs td_success_1 when shown and td_start_1 before it.
        showInter(preloader, LaunchAdShownLogger, LaunchAdStartLogger, navigator)
    }
}
