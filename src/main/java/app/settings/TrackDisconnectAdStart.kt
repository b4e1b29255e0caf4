/*
 * Singleton callback that records one analytics event each time it is invoked.
 */
package app.settings

import androidx.core.os.bundleOf
import app.ads.AdUtils

/**
 * Logs "td_start_4" with an empty bundle; usable wherever a () -> Unit callback is expected.
 */
object TrackDisconnectAdStart : () -> Unit {
    override fun invoke() {
        AdUtils.logEvent(bundleOf(),"td_start_4")
    }
}
