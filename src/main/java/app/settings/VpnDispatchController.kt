/*
 * Turns VpnManager.stateFlow into the connectionState the UI reads, and drives a 0–1000 progress
 * animation along the way. Connecting and disconnecting start a fresh animation. Ready finishes
 * the current one and then starts the service through Core.startService. Connected and
 * Disconnected are published only after the interstitial flow completes. The constructor reads
 * viewLifecycleOwner, so it must run after the fragment's view exists.
 */
package app.settings

import android.animation.Animator
import android.animation.ValueAnimator
import android.view.animation.LinearInterpolator
import androidx.core.os.bundleOf
import androidx.fragment.app.Fragment
import androidx.lifecycle.lifecycleScope
import ads.cache.VpnConnectInterstitialCache
import ads.interstitial.showInter
import app.ads.AdUtils
import app.pages.VpnFragment
import com.github.shadowsocks.Core
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch
import state.VpnConnectedState
import state.VpnConnectingState
import state.VpnDisconnectedState
import state.VpnDisconnectingState
import state.VpnErrorState
import state.VpnIdleState
import state.VpnReadyState
import state.VpnState
import state.VpnStoppedState

class VpnDispatchController(fragment: VpnFragment) {
    /**
     * 持有 Fragment 引用，用于生命周期感知操作。
     */
    private val fragment: Fragment
    /**
     * Seeded from VpnManager.currentState so observers see a value before the first emission.
     */
    val connectionState: MutableStateFlow<VpnState> = MutableStateFlow(VpnManager.currentState)
    /**
     * 1000 is the end value of every animation, so the bar starts full.
     */
    val progress: MutableStateFlow<Int> = MutableStateFlow(1000) // 创建一个新的 StateFlow，初始值为 1000
    var animator: ValueAnimator? = null

    init {
        this.fragment = fragment

        // This runs on the fragment's lifecycle, while the state collection below runs on the
        // view's lifecycle.
        fragment.lifecycleScope.launch {
            VpnDispatcherObserver(this@VpnDispatchController).observe()
        }

        fragment.viewLifecycleOwner.lifecycleScope.launch {
            // collectLatest cancels unfinished handling of an older state when a newer one
            // arrives.
            VpnManager.stateFlow.collectLatest { state ->
                when (state) {
                    is VpnErrorState -> {
                        connectionState.value = state
                    }
                    VpnIdleState, VpnStoppedState -> {
                        connectionState.value = state
                    }

                    VpnConnectingState -> {
                        println("开始连接...")
                        // The bar climbs linearly from 0 to 1000 over 15 s, about 67 units per
                        // second.
                        animateProgress(0, 15000,null)
                        connectionState.value = state
                    }
                    VpnReadyState -> {
                        AdUtils.logEvent(bundleOf(), "td_enter_3")
                        // Ready never sets connectionState. It fills the rest of the bar in 500 ms
                        // (from 600, the last 400 units take 500 ms). If another state replaces
                        // this animation first, the callback is dropped and the service is never
                        // started.
                        animateProgress(progress.value,500) {
                            if (VpnConnectInterstitialCache.getPool().hasCachedAd()) {
                                println("广告加载成功，拉起通道")
                            } else {
                                println("广告加载超时，拉起通道")
                            }
                            // The ad check above only changes the log line, because the service
                            // starts in both cases.
                            Core.startService()
                        }
                    }

                    VpnConnectedState -> {
                        println("连接成功")
                        this@VpnDispatchController.fragment.showInter(
                            VpnConnectInterstitialCache,
                            { AdUtils.logEvent(bundleOf(), "td_success_3") },
                            { AdUtils.logEvent(bundleOf(), "td_start_3") }) {
                            // Connected reaches the UI only through showInter's completion lambda.
                            connectionState.value = state
                        }

                    }
                    VpnDisconnectingState -> {
                        // Disconnecting restarts the bar from 0 and runs to 1000 over 2200 ms.
                        animateProgress(0, 2200, null)
                        println("开始断开...")
                        connectionState.value = state
                    }
                    VpnDisconnectedState -> {
                        println("连接断开")
                        // With restartOnStop set, no ad is shown and connectionState keeps its
                        // previous value.
                        if (!VpnManager.restartOnStop) {
                            AdUtils.logEvent(bundleOf(), "td_enter_4")
                            this@VpnDispatchController.fragment.showInter(
                                VpnConnectInterstitialCache, TrackDisconnectAdSuccess, TrackDisconnectAdStart) {
                                connectionState.value = state
                            }
                        }
                    }
                }
            }
        }
    }

    fun animateProgress(startValue: Int, duration: Int,  callback: (() -> Unit)?) {
        // 停止当前动画
        animator?.removeAllListeners()
        // Listeners are removed before cancel so the replaced animation cannot fire its end
        // callback.
        animator?.cancel()


        // 创建动画
        animator = ValueAnimator.ofInt(startValue, 1000).apply {
            this.duration = duration.toLong()
            interpolator = LinearInterpolator() // 使用线性插值器

            // 更新进度
            addUpdateListener(ProgressAnimatorListener(this@VpnDispatchController))
            addListener(object : Animator.AnimatorListener {
                override fun onAnimationStart(animation: Animator) {
                }

                // This only runs on natural completion, because replaced animators lose their
                // listeners before they are cancelled.
                override fun onAnimationEnd(animation: Animator) {
                    // 动画结束后调用回调
                    callback?.invoke()
                }

                override fun onAnimationCancel(animation: Animator) {
                }

                override fun onAnimationRepeat(animation: Animator) {
                }
            })

            // 开始动画
            start()
        }
    }
}
