/*
 * Handles taps on the guide screen, with the action value fixed when the listener is built. When
 * not connected, the zero action connects through the VPN consent check, and when connected it
 * disconnects and closes; every other value logs an event and closes the screen.
 */
package app.wifi.ui

import android.net.VpnService
import android.view.View
import androidx.core.os.bundleOf
import app.ads.AdUtils
import app.prefs.store.AppScope
import app.settings.VpnManager
import com.evtenia.osslory.wifi.activity.VGuideActivity

/**
 * 引导页点击：[action] 为 0 时连接或断开 VPN，其余值直接关闭页面。
 */
class GuideClickListener(
    private val activity: VGuideActivity,
    private val action: Int,
) : View.OnClickListener {
    override fun onClick(v: View) {
        when (action) {
            0 -> {
                AdUtils.logEvent(bundleOf(), "Tim_one_3")
                // The current connection state decides whether this tap connects or disconnects.
                if (!VpnManager.currentState.isConnected) {
                    // 已有 VPN 授权时直接连接，否则先申请授权
                    if (VpnService.prepare(AppScope.getApp()) == null) {
                        activity.openMainActivity()
                    } else {
                        // The consent Intent from this second prepare call goes to the activity's
                        // launcher.
                        val intent = VpnService.prepare(AppScope.getApp())
                        AdUtils.logEvent(bundleOf(), "Tim_six_3")
                        activity.intentLauncher.launch(intent)
                    }
                } else {
                    // Disconnects before finishing so the screen closes after the stop request.
                    VpnManager.disconnect()
                    activity.finish()
                }
            }
            else -> {
                // Reached for every action value other than zero.
                AdUtils.logEvent(bundleOf(), "Tim_one_2")
                activity.finish()
            }
        }
    }
}
