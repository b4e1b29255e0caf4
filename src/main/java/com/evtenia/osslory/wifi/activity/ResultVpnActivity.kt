/*
 * Shows the outcome of a VPN connection attempt as a full-screen result page. setUpViews makes the
 * status bar transparent with dark icons, moves the back button down by the status bar height, and
 * links the native ad view to VpnResultNativeCache. It then fills the server name, images and
 * state text from VpnManager. The connected or disconnected branch is read once at setup, so the
 * page does not change if the state changes while it is open. Back presses go through showInter
 * with an interstitial from BackInterstitialCache instead of the default finish.
 */
package com.evtenia.osslory.wifi.activity

import android.graphics.Color
import android.os.Build
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowInsets
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import app.ads.AdUtils
import ads.cache.BackInterstitialCache
import ads.cache.VpnResultNativeCache
import ads.interstitial.showInter
import app.wifi.ui.BaseBindingActivity
import app.wifi.ui.ResultVpnClickListener
import app.wifi.ui.BackAdStartLogger
import app.wifi.ui.TrackAndReturnToMain
import app.wifi.ui.BackAdShownLogger
import util.findActivity
import app.settings.VpnManager
import com.evtenia.osslory.wifi.databinding.ActivityVpnResultBinding
import com.timelyi.hha.R

class ResultVpnActivity : BaseBindingActivity<ActivityVpnResultBinding>() {

    override fun inflateBinding(inflater: LayoutInflater): ActivityVpnResultBinding {
        return ActivityVpnResultBinding.inflate(inflater)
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
        @Suppress("DEPRECATION")
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        // Push the back button below the status bar
        val params = binding.backButton.layoutParams as ViewGroup.MarginLayoutParams
        // The inset is added to the margin from the layout rather than replacing it; for example,
        // a 16px layout margin and a 63px status bar give a 79px top margin.
        val originalTopMargin = params.topMargin
        // On API 30 and later the height is the top of the status-bar inset in the current window
        // metrics, taken ignoring visibility so a hidden bar still counts; if no activity is found
        // from the context, the offset is 0.
        val targetHeight = if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val ctx = binding.backButton.context
            @Suppress("DEPRECATION")
            val rect = ctx.findActivity()?.windowManager
                ?.currentWindowMetrics
                ?.windowInsets
                ?.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars())
            rect?.top ?: DEFAULT_VALUE
        } else {
            // Older versions look up the framework dimen by name; getIdentifier returns 0 when it
            // does not exist, which leads to an offset of 0.
            @Suppress("DEPRECATION")
            val statusBarHeight = binding.backButton.resources.getIdentifier(
                "status_bar_height", "dimen", "android"
            )
            if (statusBarHeight > 0) binding.backButton.resources.getDimensionPixelSize(statusBarHeight)
            else DEFAULT_VALUE
        }
        params.topMargin = originalTopMargin + targetHeight
        // Reassigning layoutParams makes the view apply the changed margin.
        binding.backButton.layoutParams = params

        // Gives the ad view this activity's lifecycle together with the cache it takes native ads
        // from.
        binding.adView.registerObserver(lifecycle, VpnResultNativeCache)
        binding.backButton.setOnClickListener(ResultVpnClickListener(this, DEFAULT_VALUE))
        // With no current server the text is set to null, which a TextView shows as empty.
        binding.nameText.text = VpnManager.currentServer?.name
        binding.infoButton.setOnClickListener(ResultVpnClickListener(this, 1))
        binding.testButton.setOnClickListener(ResultVpnClickListener(this, 2))
        // Connected and disconnected each log their own event and set a matching background, icon
        // and state text.
        if (VpnManager.currentState.isConnected) {
            AdUtils.logEvent(bundleOf(), "Tim_six_5")
            binding.backgroundImage.setImageResource(R.drawable.wresult_ok)
            binding.iconImage.setImageResource(R.drawable.vresult_connect)
            binding.stateText.text = getString(R.string.succ_connect)
        } else {
            AdUtils.logEvent(bundleOf(), "Tim_six_6")
            binding.backgroundImage.setImageResource(R.drawable.wresult_fail)
            binding.iconImage.setImageResource(R.drawable.vresult_disconnect)
            binding.stateText.text = getString(R.string.disconnected)
        }
    }

    /**
     * super is not called here; leaving the page is passed to showInter as TrackAndReturnToMain,
     * with BackAdShownLogger and BackAdStartLogger as its other callbacks.
     */
    override fun onBackPressed() {
        AdUtils.logEvent(bundleOf(), "td_enter_7")
        showInter(
            BackInterstitialCache, BackAdShownLogger, BackAdStartLogger, TrackAndReturnToMain(this)
        )
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
