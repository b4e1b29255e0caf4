package app.wifi.ui

import androidx.lifecycle.lifecycleScope
import com.evtenia.osslory.wifi.activity.StartupActivity
import kotlinx.coroutines.launch

class StartupLaunchAction(val context1:StartupActivity) :()->Unit{
    override fun invoke() {
        // The one launch flow: preload wait, progress to 1000, launch interstitial, main screen.
        context1.lifecycleScope.launch {
            context1.finishStartup()
        }
    }
}
