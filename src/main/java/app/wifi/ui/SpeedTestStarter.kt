package app.wifi.ui

import androidx.core.os.bundleOf
import app.ads.AdUtils

/**
 * 记录 td_start_1 事件。
 */
object SpeedTestStarter : () -> Unit {
    /**
     * Only logs the event with an empty bundle; it starts no test itself.
     */
    override fun invoke() {
        AdUtils.logEvent(bundleOf(), "td_start_1")
    }
}
