/*
 * Stateless callback object that can be passed wherever a () -> Unit hook is expected.
 */
package app.wifi.ui

import androidx.core.os.bundleOf
import app.ads.AdUtils

/**
 * Each call logs one td_start_7 event with an empty bundle.
 */
object BackAdStartLogger : () -> Unit {
    override fun invoke() {
        AdUtils.logEvent(bundleOf(), "td_start_7")
    }
}
