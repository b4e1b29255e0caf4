/*
 * Loads an interstitial ad for an ad unit ID by suspending the caller until the load callback
 * resumes it with a wrapped ad or with null.
 */
package admob

import app.ads.AdWrapper
import app.prefs.store.AppScope
import com.google.android.gms.ads.AdRequest
import com.google.android.gms.ads.interstitial.InterstitialAd
import kotlinx.coroutines.suspendCancellableCoroutine

object InterstitialAdLoader : BaseAdLoader<InterstitialAd>() {
    override suspend fun fetchAd(request: AdRequest, adId: String): AdWrapper<InterstitialAd>? {
        return suspendCancellableCoroutine {
            InterstitialAd.load(
                AppScope.getApp(),
                adId,
                request,
                InterstitialLoadCallback(adId, it)
            )
        }
    }
}
