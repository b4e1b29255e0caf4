/*
 * A horizontal-style ProgressBar with one helper that animates its progress over a fixed second
 * and then runs a callback.
 */
package com.evtenia.osslory.wifi.widget

import android.animation.Animator
import android.animation.AnimatorListenerAdapter
import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.animation.LinearInterpolator
import android.widget.ProgressBar

open class MyProgressBar @JvmOverloads constructor(
    context: Context,
    attrs: AttributeSet? = null,
    defStyleAttr: Int = android.R.attr.progressBarStyleHorizontal
) : ProgressBar(context, attrs, defStyleAttr) {

    /**
     * Animates progress from startFrom to targetValue; onProgressComplete runs once the target is
     * shown.
     */
    fun setProgressWithAnimation(startFrom: Int, targetValue: Int, onProgressComplete: () -> Unit) {
        // Targets the "progress" property by name, so ObjectAnimator drives it through
        // setProgress; values outside the bar's range are clamped by ProgressBar.
        ObjectAnimator.ofInt(this, "progress", startFrom, targetValue).apply {
            // Duration is fixed regardless of distance, so 0 to 100 moves ten times faster than 0
            // to 10.
            duration = 1000
            interpolator = LinearInterpolator()
            addListener(object : AnimatorListenerAdapter() {
                override fun onAnimationEnd(animation: Animator) {
                    onProgressComplete()
                }
            })
            start()
        }
    }
}
