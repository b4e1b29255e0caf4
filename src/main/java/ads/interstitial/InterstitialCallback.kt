/*
 * Tracks one interstitial ad's full-screen lifecycle. Each show or click raises a per-day counter
 * in StoreManager and logs how many remain under a remotely configured limit. A failed show and a
 * dismissal both call onDismissCallback, so the caller resumes the same way in either case.
 * Callers must set the callbacks before the ad is shown. clickCount belongs to this instance, so
 * only repeated clicks on the same ad record a double-click time.
 */
package ads.interstitial

import app.ads.AdUtils
import app.ads.RemoteAdConfigLoader
import app.prefs.store.StoreManager
import ads.cache.InterstitialAdCache
import com.google.android.gms.ads.AdError
import com.google.android.gms.ads.FullScreenContentCallback

class InterstitialCallback(position: InterstitialAdCache) : FullScreenContentCallback() {

    var onDismissCallback: (() -> Unit)? = null
    var onShowCallback: (() -> Unit)? = null
    var clickCount = 0

    override fun onAdFailedToShowFullScreenContent(adError: AdError) {
        super.onAdFailedToShowFullScreenContent(adError)
        println("Inter显示失败，原因：" + adError.message)
        // A failed show is treated like a dismissal, so the caller's flow continues rather than
        // waiting for a dismiss that never comes.
        onDismissCallback?.invoke()
    }

    override fun onAdDismissedFullScreenContent() {
        super.onAdDismissedFullScreenContent()
        onDismissCallback?.invoke()
    }

    override fun onAdShowedFullScreenContent() {
        super.onAdShowedFullScreenContent()
        val shownCount = AdUtils.getTodayShowedCount()
        val newShownCount = AdUtils.getTodayShowedCount() + 1
        StoreManager.saveValue(newShownCount, "today_showed_ad_count")
        onShowCallback?.invoke()
        // If the remote config cannot be loaded or lacks the key, the limit falls back to 30.
        val showLimit = runCatching {
            RemoteAdConfigLoader.loadRemoteAdConfig().getInt("show-count")
        }.getOrElse { 30 }
        // Remaining shows count the one just made: with a limit of 30 and 4 earlier shows, this
        // logs 25.
        println("Inter展示，今日剩余展示次数 ${showLimit - shownCount - 1}")
    }

    override fun onAdClicked() {
        super.onAdClicked()
        val clickedCount = AdUtils.getTodayClickedCount()
        val newClickedCount = AdUtils.getTodayClickedCount() + 1
        StoreManager.saveValue(newClickedCount, "today_clicked_ad_count")
        // Counted per callback instance, so the second click on this ad makes clickCount 2 and
        // saves the time.
        clickCount++

        if (clickCount > 1) {
            // 记录双次点击时间
            StoreManager.saveValue(System.currentTimeMillis(), "doubleClickedTime")
        }
        val clickLimit = runCatching {
            RemoteAdConfigLoader.loadRemoteAdConfig().getInt("click-count")
        }.getOrElse { 8 }
        // With a limit of 8 and 2 earlier clicks, this logs 5 remaining.
        println("Inter点击，今日剩余点击次数 ${clickLimit - clickedCount - 1}")
    }
}
