/*
 * Callback that sets VpnFragment's pending-connect flag, opens MainActivity with the extra index 1
 * and then finishes the result screen.
 */
package app.wifi.ui

import android.content.Intent
import androidx.core.os.bundleOf
import app.pages.VpnFragment
import com.evtenia.osslory.wifi.activity.MainActivity
import com.evtenia.osslory.wifi.activity.ResultConnectActivity

internal class ResultConnectToMain(private val activity: ResultConnectActivity) : () -> Unit {
    override fun invoke() {
        VpnFragment.pendingConnect = true
        Intent(activity, MainActivity::class.java).apply { putExtras(bundleOf("index" to 1)); activity.startActivity(this) }
        // Finishing takes the result screen off the back stack.
        activity.finish()
    }
}
