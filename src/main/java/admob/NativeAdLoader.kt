/*
 * Loads a native ad for an ad unit ID by suspending until a listener resumes the shared
 * continuation. NativeAdLoadListener is registered through forNativeAd for the loaded ad, and
 * NativeAdListener resumes with null when the load fails.
 */
package admob

import app.ads.AdWrapper
import app.prefs.store.AppScope
import com.google.android.gms.ads.AdLoader
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.nativead.NativeAd
import kotlinx.coroutines.suspendCancellableCoroutine

object NativeAdLoader : BaseAdLoader<NativeAd>() {

    override suspend fun fetchAd(request: AdRequest, adId: String): AdWrapper<NativeAd>? {
        return suspendCancellableCoroutine { continuation ->
            val builder = AdLoader.Builder(AppScope.getApp(), adId)
            val adLoader =
                builder.forNativeAd(NativeAdLoadListener(adId, continuation)).withAdListener(
                    NativeAdListener(
                        adId,
                        continuation
                    )
                ).build()
            // Starts the load; the coroutine stays suspended until a listener resumes it.
            adLoader.loadAd(request)
        }
    }
}
