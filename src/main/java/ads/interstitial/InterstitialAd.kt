/*
 * Shows a cached interstitial ad from an activity or a fragment and reports its progress through
 * optional callbacks. The fragment overload checks its own view lifecycle and then delegates to
 * the activity overload. That overload takes one ad from the given cache, attaches revenue
 * reporting and a full-screen callback, and shows it. Callers continue from onDismiss whether or
 * not an ad appeared.
 */
package ads.interstitial

import ads.cache.InterstitialAdCache
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.lifecycle.lifecycleScope
import app.ads.AdWrapper
import app.revenue.AdRevenueReporter
import app.prefs.store.isResumed
import com.google.android.gms.ads.interstitial.InterstitialAd

fun FragmentActivity.showInter(
    position: InterstitialAdCache,
    onShow: (() -> Unit)? = null,
    onBeforeShow: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    // Without a resumed state no ad is shown, but onDismiss still runs once resumed, so callers
    // can always continue from onDismiss.
    if (!lifecycle.isResumed()) {
        lifecycleScope.launchWhenResumed {
            onDismiss?.invoke()
        }
        return
    }
    val wrapper: AdWrapper<InterstitialAd>? = position.pollCachedAd()
    val ad: InterstitialAd? = wrapper?.ad
    if (ad != null) {
        // Each paid event is reported with its value and the configKey of the cache the ad came
        // from.
        ad.setOnPaidEventListener {
            AdRevenueReporter.reportAdValue(it, position.configKey)
        }
        ad.fullScreenContentCallback = InterstitialCallback(position)
            .also {
                // Dismissal also waits for the resumed state before onDismiss runs, as on the
                // other paths.
                it.onDismissCallback = {
                    lifecycleScope.launchWhenResumed {
                        onDismiss?.invoke()
                    }
                }
                it.onShowCallback = {
                    onShow?.invoke()
                }
            }
        // Runs before show so callers can prepare while the screen is still visible.
        onBeforeShow?.invoke()
        ad.show(this)
    } else {
        // With no cached ad, the flow continues through onDismiss as if an ad were closed.
        lifecycleScope.launchWhenResumed {
            onDismiss?.invoke()
        }
    }
}

fun Fragment.showInter(
    position: InterstitialAdCache,
    onShow: (() -> Unit)? = null,
    onBeforeShow: (() -> Unit)? = null,
    onDismiss: (() -> Unit)? = null
) {
    val lifecycle = viewLifecycleOwner.lifecycle
    if (!lifecycle.isResumed()) {
        // Uses the fragment's own lifecycleScope, not the view's, so the deferred onDismiss is
        // tied to the fragment itself.
        lifecycleScope.launchWhenResumed {
            onDismiss?.invoke()
        }
        return
    }
    // The host activity repeats the resumed check on its own lifecycle.
    val activity = requireActivity()
    activity.showInter(
        position, onShow, onBeforeShow, onDismiss
    )
}
