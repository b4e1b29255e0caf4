/*
 * Bridges the native ad loader's callback to a suspended coroutine: when an ad loads, it is
 * wrapped with its unit id and the waiting continuation is resumed with it.
 */
package admob

import app.ads.AdWrapper
import com.google.android.gms.ads.nativead.NativeAd
import kotlin.coroutines.resume
import util.AppHelpers
import kotlinx.coroutines.CancellableContinuation

class NativeAdLoadListener(
    private val adUnitId: String, private val continuation: CancellableContinuation<AdWrapper<NativeAd>?>
) : NativeAd.OnNativeAdLoadedListener {
    override fun onNativeAdLoaded(it: NativeAd) {
        AppHelpers.logDebug("native load success，id：$adUnitId")
        continuation.resume(AdWrapper(adUnitId, it))
    }
}
