package androidx.core.view.inputmethod

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback
import com.evtenia.osslory.wifi.activity.VGuideActivity

/**
 * The guide's VpnService consent result: once granted, the guide hands over to the VPN page, which
 * connects; a refusal leaves the guide open.
 */
class ooOoo0Oo_2(private val activity: VGuideActivity, private val index: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.openMainActivity()
        }
    }
}
