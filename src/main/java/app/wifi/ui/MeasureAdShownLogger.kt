/*
 * Stateless () -> Unit callback object; each call records one analytics event.
 */
package app.wifi.ui

import androidx.core.os.bundleOf
import app.ads.AdUtils

internal object MeasureAdShownLogger : () -> Unit {
    override fun invoke() {
        // Logs the td_success_5 event with an empty parameter bundle.
        AdUtils.logEvent(bundleOf(), "td_success_5")
    }
}
