/*
 * Singleton () -> Unit callback that finishStartup passes to showInter as its onBeforeShow hook.
 */
package app.wifi.ui

import androidx.core.os.bundleOf
import app.ads.AdUtils

/**
 * 记录 td_start_1 事件。
 */
object LaunchAdStartLogger : () -> Unit {
    /**
     * Only logs the event with an empty bundle, just before the launch interstitial shows.
     */
    override fun invoke() {
        AdUtils.logEvent(bundleOf(), "td_start_1")
    }
}
