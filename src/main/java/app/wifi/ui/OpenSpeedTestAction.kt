/*
 * Packs the move from a connect result page to the measurement screen into a () -> Unit, so it can
 * be handed to code that expects only a plain callback.
 */
package app.wifi.ui

import android.content.Intent
import androidx.core.os.bundleOf
import com.evtenia.osslory.wifi.activity.ResultConnectActivity
import com.evtenia.osslory.wifi.activity.WifiMeasureActivity

/**
 * 以 isSpeed = true 跳到测速页，并关闭当前页。
 */
class OpenSpeedTestAction(
    private val activity: ResultConnectActivity,
) : () -> Unit {
    override fun invoke() {
        activity.startActivity(
            Intent(activity, WifiMeasureActivity::class.java).apply { putExtras(bundleOf("isSpeed" to true)) }
        )
        // Finishing right after starting removes this result page, so going back from the speed
        // test skips it.
        activity.finish()
    }
}
