/*
 * Runs the launch screen. It sets up transparent system bars and logs whether this is the first
 * launch in the process. It then starts loading the native ad caches and the launch interstitial,
 * and animates the progress bar. When the animation ends, StartupAnimatorListener runs
 * StartupLaunchAction. Back presses are ignored for as long as the screen is shown.
 */
package com.evtenia.osslory.wifi.activity

import android.animation.Animator
import android.animation.ObjectAnimator
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import app.ads.AdUtils
import ads.cache.LaunchInterstitialCache
import ads.cache.VpnMainNativeCache
import ads.cache.VpnResultNativeCache
import ads.cache.WifiMainNativeCache
import ads.cache.WifiPasswordNativeCache
import ads.cache.WifiResultNativeCache
import app.wifi.ui.BaseBindingActivity
import app.wifi.ui.StartupLaunchAction
import com.evtenia.osslory.wifi.databinding.ActivityLoadingBinding

class StartupActivity : BaseBindingActivity<ActivityLoadingBinding>() {

    /**
     * Holds the running progress animation so that a later animateProgress call can stop it.
     */
    var animator: ObjectAnimator? = null

    val preloader = LaunchInterstitialCache

    override fun inflateBinding(inflater: LayoutInflater): ActivityLoadingBinding {
        return ActivityLoadingBinding.inflate(inflater)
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
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_NAVIGATION)
        // This second assignment replaces the flags set above, so the final value is
        // layout-fullscreen plus hide-navigation, without layout-stable.
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_HIDE_NAVIGATION
        @Suppress("DEPRECATION")
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.navigationBarColor = Color.TRANSPARENT
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        // isFirstLaunch lives in the companion, so only the first setup in a process logs the
        // first-launch event; a new process starts with it true again.
        if (isFirstLaunch) {
            AdUtils.logEvent(bundleOf(), "Tim_p_2")
            isFirstLaunch = false
        } else {
            AdUtils.logEvent(bundleOf(), "Tim_p_3")
        }
        // The loads start before the animation, so the caches have the whole progress time to
        // fill.
        WifiMainNativeCache.loadAsync()
        VpnResultNativeCache.loadAsync()
        WifiResultNativeCache.loadAsync()
        WifiPasswordNativeCache.loadAsync()
        VpnMainNativeCache.loadAsync()
        LaunchInterstitialCache.loadAsync()
        // Fills the bar linearly from its current value to 600 over 2421 ms; starting from 0, that
        // is about 248 units per second.
        animateProgress(600, 2421L, StartupLaunchAction(this))
    }

    fun animateProgress(progress: Int, duration: Long, onAnimationEnd: () -> Unit) {
        // Listeners are removed before cancel because cancelling an Animator also calls
        // onAnimationEnd, which would otherwise run the earlier callback.
        animator?.removeAllListeners()
        animator?.cancel()
        val obj = ObjectAnimator.ofInt(binding.progressBar, "progress", binding.progressBar.progress, progress).apply {
            this.duration = duration
            interpolator = LinearInterpolator()
        }
        obj.addListener(StartupAnimatorListener(onAnimationEnd))
        obj.start()
        animator = obj
    }

    override fun onBackPressed() {}

    /**
     * Only the end of the animation is handled; the callback runs once, when the animation
     * finishes.
     */
    class StartupAnimatorListener(private val onEnd: () -> Unit) : Animator.AnimatorListener {
        override fun onAnimationStart(animation: Animator) {
        }

        override fun onAnimationEnd(animation: Animator) {
            onEnd()
        }

        override fun onAnimationCancel(animation: Animator) {
        }

        override fun onAnimationRepeat(animation: Animator) {
        }
    }

    companion object {
        var isFirstLaunch = true
    }
}
