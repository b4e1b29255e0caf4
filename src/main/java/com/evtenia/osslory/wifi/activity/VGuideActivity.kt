/*
 * Guides the user toward connecting the VPN. It logs entry, connects the next and skip controls to
 * GuideClickListener, and runs skipCountdown in the lifecycle scope, which is cancelled when the
 * activity is destroyed. Back is allowed only once the skip text is enabled. openMainActivity
 * hands off to MainActivity with a pending connect request.
 */
package com.evtenia.osslory.wifi.activity

import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import kotlinx.coroutines.launch
import app.ads.AdUtils
import app.pages.VpnFragment
import app.wifi.ui.BaseBindingActivity
import app.wifi.ui.GuideClickListener
import app.wifi.ui.skipCountdown
import com.evtenia.osslory.wifi.databinding.ActivityGuideVpBinding

class VGuideActivity : BaseBindingActivity<ActivityGuideVpBinding>() {

    /**
     * Registered as a property so the launcher exists before the activity starts, as the result
     * API requires; GuideVpnConsentCallback receives the result.
     */
    val intentLauncher =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult(), GuideVpnConsentCallback(this, 17))

    override fun inflateBinding(inflater: LayoutInflater): ActivityGuideVpBinding {
        return ActivityGuideVpBinding.inflate(inflater)
    }

    override fun setUpViews() {
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        @Suppress("DEPRECATION")
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT
        AdUtils.logEvent(bundleOf(), "Tim_one_1")
        binding.doNextButton.setOnClickListener(GuideClickListener(this, DEFAULT_VALUE))
        binding.skipText.setOnClickListener(GuideClickListener(this, 1))
        lifecycleScope.launch {
            skipCountdown()
        }
    }

    override fun onBackPressed() {
        if (binding.skipText.isEnabled) {
            super.onBackPressed()
        }
    }

    fun openMainActivity() {
        // The flag is set before MainActivity is started, so it is already in place when that
        // activity opens; index 1 goes in the extras, and finish removes the guide from the back
        // stack.
        VpnFragment.pendingConnect = true
        startActivity(Intent(this, MainActivity::class.java).also {
            it.putExtras(bundleOf("index" to 1))
        })
        finish()
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
