/*
 * Follows a native ad's lifecycle. A load failure resumes the waiting coroutine with null. Each
 * click and each impression adds one to a persisted daily counter, then logs the new count against
 * a limit read from remote config.
 */
package admob

import app.ads.AdUtils
import app.ads.AdWrapper
import app.ads.RemoteAdConfigLoader
import app.prefs.store.StoreManager
import com.google.android.gms.ads.AdListener
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.resume
import util.AppHelpers
import kotlinx.coroutines.CancellableContinuation

class NativeAdListener(
    private val adId: String,
    private val continuation: CancellableContinuation<AdWrapper<NativeAd>?>
) : AdListener() {
    override fun onAdClicked() {
        super.onAdClicked()
        // Reads the current count and saves it plus one; the log line below then re-reads the
        // saved value.
        StoreManager.saveValue(AdUtils.getTodayClickedCount() + 1, "today_clicked_ad_count")
        // If loading the remote config or reading "click-count" throws, the log shows 8 as the
        // limit.
        AppHelpers.logDebug("native click ,${AdUtils.getTodayClickedCount()}/${runCatching { RemoteAdConfigLoader.loadRemoteAdConfig().getInt("click-count") }.getOrDefault(8)}")
    }

    override fun onAdFailedToLoad(adError: LoadAdError) {
        super.onAdFailedToLoad(adError)
        AppHelpers.logDebug("native load fail，ID:$adId，reason：${adError.message}")
        continuation.resume(null)
    }

    override fun onAdImpression() {
        StoreManager.saveValue(AdUtils.getTodayShowedCount() + 1, "today_showed_ad_count")
        // If the "show-count" lookup throws, the logged limit falls back to 30.
        AppHelpers.logDebug("native show，${AdUtils.getTodayShowedCount()}/${runCatching { RemoteAdConfigLoader.loadRemoteAdConfig().getInt("show-count") }.getOrDefault(30)}")
    }
}
