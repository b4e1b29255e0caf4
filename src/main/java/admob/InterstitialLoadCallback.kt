/*
 * Bridges the SDK's interstitial load callback to a suspended coroutine. A successful load resumes
 * it with an AdWrapper pairing the ad ID with the ad, and a failed load resumes it with null after
 * logging the reason.
 */
package admob

import app.ads.AdWrapper
import com.google.android.gms.ads.LoadAdError
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.google.android.gms.ads.interstitial.InterstitialAdLoadCallback
import kotlin.coroutines.resume
import util.AppHelpers
import kotlinx.coroutines.CancellableContinuation

class InterstitialLoadCallback(
    private val adId: String,
    private val continuation: CancellableContinuation<AdWrapper<InterstitialAd>?>
) : InterstitialAdLoadCallback() {
    override fun onAdFailedToLoad(adError: LoadAdError) {
        AppHelpers.logDebug("inter load fail，ID:$adId，reason：${adError.message}")
        // Null lets the caller treat a failed load as no ad instead of an exception.
        continuation.resume(null)
    }

    override fun onAdLoaded(interstitialAd: InterstitialAd) {
        AppHelpers.logDebug("inter load success，ID：$adId")
        continuation.resume(AdWrapper(adId, interstitialAd))
    }
}
