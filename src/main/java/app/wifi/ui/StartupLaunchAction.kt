package app.wifi.ui

import ads.interstitial.showInterstitialInActivity
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.ads.AdUtils
import com.evtenia.osslory.wifi.activity.StartupActivity
import kotlinx.coroutines.launch

class StartupLaunchAction(val context1:StartupActivity) :()->Unit{
    override fun invoke() {
        context1.scheduleAction(1000, 13179) {
            AdUtils.logEvent(bundleOf(), "td_enter_1")
            context1.showInterstitialInActivity(context1.preloader,  TrackSuccess1 , { SpeedTestStarter() }) {
                context1.startMain(context1.intent.extras, null)
            }
        }

        // This starts at once and does not wait for the scheduled action above.
        context1.lifecycleScope.launch {
            context1.startupInit()
        }
    }
}
