/*
 * Forwards each animation frame to dispatcher.progress; the animator's values must be Int, or the
 * cast throws.
 */
package app.settings

import android.animation.ValueAnimator

class ProgressAnimatorListener(
    private val dispatcher: VpnDispatchController,
) :ValueAnimator.AnimatorUpdateListener{

    override fun onAnimationUpdate(animation: ValueAnimator) {
        dispatcher.progress.value = animation.animatedValue as Int
    }

}
