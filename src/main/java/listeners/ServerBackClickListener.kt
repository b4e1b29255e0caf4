/*
 * A click on any view calls onBackPressed on the server activity, so the picker closes the same
 * way as with the system Back key.
 */
package listeners

import android.view.View
import com.evtenia.osslory.wifi.activity.ServerActivity

/**
 * The server picker's back button: it leaves through the activity's own back handling, so the
 * back interstitial is offered first.
 */
class ServerBackClickListener(
    private val activity: ServerActivity,
    private val index: Int
) : View.OnClickListener {
    override fun onClick(v: View?) {
        activity.onBackPressed()
    }
}
