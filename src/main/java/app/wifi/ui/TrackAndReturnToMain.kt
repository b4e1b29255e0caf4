/*
 * Callback that logs the event Tim_p_5 with an empty bundle, opens MainActivity with the extra
 * index 0 and finishes the given activity.
 */
package app.wifi.ui

import android.content.Intent
import androidx.core.os.bundleOf
import androidx.fragment.app.FragmentActivity
import app.ads.AdUtils
import com.evtenia.osslory.wifi.activity.MainActivity

internal class TrackAndReturnToMain(private val activity: FragmentActivity) : () -> Unit {
    override fun invoke() {
        // The event is logged before any navigation takes place.
        AdUtils.logEvent(bundleOf(), "Tim_p_5")
        // return main
        Intent(activity, MainActivity::class.java).apply {
            putExtras(bundleOf("index" to 0))
            activity.startActivity(this)
        }
        activity.finish()
    }
}
