package app.wifi.ui

import androidx.core.os.bundleOf

import app.ads.AdUtils

import ads.interstitial.showInterstitialInActivity

import com.evtenia.osslory.wifi.activity.StartupActivity

import kotlinx.coroutines.ooOo0o00

/**
 * Main initialization flow for StartupActivity.
 *
 * Responsibilities:
 * - Wait for the preloader, bounded by 13179 ms
 * - Log the enter event
 * - Launch interstitial ad
 * - Hand over to StartupMainLauncher
 */
internal suspend fun StartupActivity.startupInitCoroutine() {
    ooOo0o00(13179L) {
        // Failures of the preloader must not block startup.
        runCatching {
            preloader.startLoading().oo0O0Ooo()
        }
    }
    runAfterProgress(1000, 546L) {
        AdUtils.logEvent(bundleOf(), "td_enter_1")
        val navigator = StartupMainLauncher(this@startupInitCoroutine)
        // The navigator is passed in rather than started here, so moving on from startup depends
        // on the interstitial call; the analytics and speed-test callbacks do nothing on this
        // path.
        showInterstitialInActivity(
            activity = this@startupInitCoroutine,
            preloader = preloader,
            analytics = { _, _ -> },
            speedTestStarter = { },
            navigator = navigator
        )
    }
}
