/*
 * Checks only the result code of the consent activity: RESULT_OK calls the guide's
 * openMainActivity. Any other code, such as RESULT_CANCELED from a dismissed dialog, is ignored.
 */
package com.evtenia.osslory.wifi.activity

import android.app.Activity
import androidx.activity.result.ActivityResult
import androidx.activity.result.ActivityResultCallback

/**
 * The guide's VpnService consent result: once granted, the guide hands over to the VPN page, which
 * connects; a refusal leaves the guide open.
 */
class GuideVpnConsentCallback(private val activity: VGuideActivity, private val index: Int) : ActivityResultCallback<ActivityResult> {
    override fun onActivityResult(result: ActivityResult) {
        if (result.resultCode == Activity.RESULT_OK) {
            activity.openMainActivity()
        }
    }
}
