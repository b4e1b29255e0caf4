/*
 * Shows the result of a Wi-Fi connection attempt, reading the boolean extra "connectSuccess" and
 * treating a missing extra as success. setUpViews draws content under a transparent status bar
 * with dark icons, then pushes the back image down by the status bar height so it stays tappable.
 * It hands the native ad view the lifecycle and WifiResultNativeCache, and gives five controls one
 * listener class told apart by index. The success flag picks the analytics event, the artwork and
 * the bottom button label. Pressing back logs an event and goes through showInter with the back
 * interstitial cache, ending in TrackAndReturnToMain.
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
import ads.cache.BackInterstitialCache
import ads.cache.WifiResultNativeCache
import app.ads.AdUtils
import com.evtenia.osslory.wifi.databinding.ActivityConnectResultBinding
import com.timelyi.hha.R
import ads.interstitial.showInter
import app.wifi.ui.BaseBindingActivity
import app.wifi.ui.ResultConnectClickListener
import app.wifi.ui.BackAdStartLogger
import app.wifi.ui.TrackAndReturnToMain
import app.wifi.ui.BackAdShownLogger
import util.findActivity

class ResultConnectActivity : BaseBindingActivity<ActivityConnectResultBinding>() {
    /**
     * Lazy, so the intent is read on first use in setUpViews; getBooleanExtra defaults to true, so
     * a screen opened without the extra shows the success state.
     */
    val connectSuccess by lazy {
        intent.getBooleanExtra("connectSuccess", true)
    }

    override fun setUpViews() {
        // Clearing the translucent flag and asking the window to draw bar backgrounds is what lets
        // the transparent statusBarColor take effect while the layout flags extend content under
        // the bar.
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility = (View.SYSTEM_UI_FLAG_LAYOUT_STABLE or View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN)
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true

        // Moves the back button below the status bar
        val back = binding.backImage
        val layoutParams = back.layoutParams as ViewGroup.MarginLayoutParams

        // The bar height is added to the margin from the layout rather than replacing it, e.g. a
        // 16 px margin and a 63 px bar give 79 px; running this twice would add the height twice.
        layoutParams.topMargin = layoutParams.topMargin + if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            val activity = back.context.findActivity()
            // getInsetsIgnoringVisibility returns the bar height even while the bar is hidden;
            // when no activity is found the margin is left unchanged.
            if (activity != null) activity.windowManager.currentWindowMetrics.windowInsets.getInsetsIgnoringVisibility(WindowInsets.Type.statusBars()).top else 0
        }
        else {
            // getIdentifier returns 0 when the system dimension does not exist, so on such devices
            // the margin also stays unchanged.
            val resourceId = back.resources.getIdentifier("status_bar_height", "dimen", "android")
            if (resourceId > 0) back.resources.getDimensionPixelSize(resourceId) else 0
        }

        // Reassigning the params requests a new layout, so the edited margin is applied.
        back.layoutParams = layoutParams

        binding.adView.registerObserver(lifecycle, WifiResultNativeCache)

        // All five controls share ResultConnectClickListener; the second argument (0 to 4) is the
        // only thing that tells the listener which control was tapped.
        binding.backImage.setOnClickListener(ResultConnectClickListener(this, 0))
        binding.infoText.setOnClickListener(ResultConnectClickListener(this, 1))
        binding.testText.setOnClickListener(ResultConnectClickListener(this, 2))
        binding.vpnText.setOnClickListener(ResultConnectClickListener(this, 3))
        binding.nextButton.setOnClickListener(ResultConnectClickListener(this, 4))

        // The button reads the return label on success and the try-again label on failure.
        if (connectSuccess) {
            AdUtils.logEvent(bundleOf(), "Tim_o2")
            binding.backgroundImage.setImageResource(R.drawable.wresult_ok)
            binding.iconImage.setImageResource(R.drawable.wresult_ok_icon)
            binding.nextButton.text = getString(R.string.returntex)
        }
        else {
            AdUtils.logEvent(bundleOf(), "Tim_o3")
            binding.backgroundImage.setImageResource(R.drawable.wresult_fail)
            binding.iconImage.setImageResource(R.drawable.wresult_fail_icon)
            binding.nextButton.text = getString(R.string.try_again)
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityConnectResultBinding = ActivityConnectResultBinding.inflate(layoutInflater)

    /**
     * super is not called, so the activity is not finished here; leaving the screen is left to the
     * TrackAndReturnToMain callback passed to showInter.
     */
    override fun onBackPressed() {
        AdUtils.logEvent(bundleOf(), "td_enter_7")
        showInter(BackInterstitialCache, BackAdShownLogger, BackAdStartLogger, TrackAndReturnToMain(this))
    }

}
