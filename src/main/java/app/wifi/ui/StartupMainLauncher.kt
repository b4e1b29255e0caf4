/*
 * Callback that leaves the startup screen and opens MainActivity only when ActivityTracker lists
 * no activity of that class.
 */
package app.wifi.ui

import android.content.Intent
import androidx.core.os.bundleOf
import app.core.ActivityTracker
import com.evtenia.osslory.wifi.activity.MainActivity
import com.evtenia.osslory.wifi.activity.StartupActivity

internal class StartupMainLauncher(private val activity: StartupActivity) : () -> Unit {
    override fun invoke() {
        // Class names are compared, so a second MainActivity is not started when one is already
        // tracked. The startup screen finishes in either case.
        val alreadyOpen = ActivityTracker.activities.any { it.javaClass.name == MainActivity::class.java.name }
        if (!alreadyOpen) {
            val intent = Intent(activity, MainActivity::class.java).apply { putExtras(bundleOf()) }
            activity.startActivity(intent)
        }
        activity.finish()
    }
}
