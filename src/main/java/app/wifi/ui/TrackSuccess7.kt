package app.wifi.ui

import androidx.core.os.bundleOf
import app.ads.AdUtils

internal object TrackSuccess7 : () -> Unit {
    override fun invoke() {
        val trackData = bundleOf()
        // Logs the td_success_7 event with an empty parameter bundle.
        AdUtils.logEvent(trackData,"td_success_7")
    }
}
