/*
 * Callback, given an availability flag, that opens VGuideActivity from MainActivity when the flag
 * is true and VpnManager's current state reports a network.
 */
package app.wifi.ui

import android.content.Intent
import androidx.core.os.bundleOf
import app.settings.VpnManager
import com.evtenia.osslory.wifi.activity.MainActivity
import com.evtenia.osslory.wifi.activity.VGuideActivity

internal class VGuideNavigator(private val activity: MainActivity) : (Boolean) -> Unit {
    override fun invoke(available: Boolean) {
        // If either check fails, the callback does nothing and opens no other screen.
        if (available && VpnManager.currentState.isNetworkAvailable()) {
            val intent = Intent(activity, VGuideActivity::class.java).apply { putExtras(bundleOf()) }
            activity.startActivity(intent)
        }
    }
}
