/*
 * Singleton callback that records one fixed analytics event each time it is invoked; it holds no
 * state.
 */
package app.settings

import androidx.core.os.bundleOf
import app.ads.AdUtils

/**
 * Logs "td_success_4" with an empty bundle; usable wherever a () -> Unit callback is expected.
 */
object TrackDisconnectAdSuccess : () -> Unit {
    override fun invoke() {
        AdUtils.logEvent(bundleOf(),"td_success_4")
    }
}
