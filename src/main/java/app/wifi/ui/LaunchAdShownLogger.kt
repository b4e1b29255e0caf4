/*
 * Singleton () -> Unit callback that finishStartup passes to showInter as its onShow hook.
 */
package app.wifi.ui

import androidx.core.os.bundleOf
import app.ads.AdUtils

internal object LaunchAdShownLogger : () -> Unit {
    override fun invoke() {
        // Logs td_success_1 with no parameters; it holds no state, so one instance suffices.
        AdUtils.logEvent(bundleOf(),"td_success_1")
    }
}
