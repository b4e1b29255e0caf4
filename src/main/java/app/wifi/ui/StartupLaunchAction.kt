package app.wifi.ui

import androidx.lifecycle.lifecycleScope
import com.evtenia.osslory.wifi.activity.StartupActivity
import kotlinx.coroutines.launch

class StartupLaunchAction(val activity:StartupActivity) :()->Unit{
    override fun invoke() {
        // The one launch flow: preload wait, progress to 1000, launch interstitial, main screen.
        activity.lifecycleScope.launch {
            activity.finishStartup()
        }
    }
}
