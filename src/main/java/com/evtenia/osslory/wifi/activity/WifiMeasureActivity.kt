/*
 * Drives a measuring screen with two modes, chosen by the isSpeed extra: speed testing, or network
 * and safety information. setUpViews fills in the texts, logs an entry event, preloads the
 * security interstitial and starts two coroutines on lifecycleScope. One runs a download test
 * while recordTopSpeed tracks topSpeed; the other runs MeasureFlow. The companion helpers ping
 * Google on the IO dispatcher, fill the progress bar to 100, then show the security interstitial
 * before opening the speed or info result screen. Pressing back cancels both jobs and shows the
 * back interstitial instead, while a scan image spins whenever the screen is resumed.
 */
package com.evtenia.osslory.wifi.activity

import android.animation.ObjectAnimator
import android.content.Intent
import android.graphics.Color
import android.view.LayoutInflater
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import ads.cache.BackInterstitialCache
import ads.cache.SecurityInterstitialCache
import ads.interstitial.showInter
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.ads.AdUtils
import app.wifi.ui.BaseBindingActivity
import app.wifi.SpeedTest
import app.wifi.ui.MeasureFlow
import app.wifi.ui.recordTopSpeed
import app.wifi.ui.pingGoogle
import app.wifi.ui.BackAdStartLogger
import app.wifi.ui.TrackAndReturnToMain
import app.wifi.ui.MeasureAdShownLogger
import app.wifi.ui.BackAdShownLogger
import com.blankj.utilcode.util.LogUtils
import com.timelyi.hha.R
import com.evtenia.osslory.wifi.databinding.ActivityWifiMesureBinding
import java.io.IOException
import java.io.InputStreamReader
import kotlin.coroutines.resume
import kotlin.io.readText
import kotlin.math.roundToInt
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext

/**
 * Companion extensions such as showResultAfterPing run with this activity as receiver, so they can
 * reach binding, lifecycleScope and even the private rotationAnimator.
 */
class WifiMeasureActivity : BaseBindingActivity<ActivityWifiMesureBinding>() {
    // 添加变量保存协程Job
    private var speedJob: Job? = null
    private var measureJob: Job? = null

    private var progress = 0

    /**
     * The highest download speed measured on this screen, in KB/s (see recordTopSpeed).
     */
    var topSpeed = 0


    /**
     * Built lazily on first access, which normally happens in onResume, so binding must already be
     * set by then; it makes one full turn every 1513 ms at constant speed and repeats until
     * cancelled.
     */
    private val rotationAnimator by lazy {
        ObjectAnimator.ofFloat(binding.scanImage, "rotation", 0f, 360f).apply {
            duration = 1513
            interpolator = LinearInterpolator()
            repeatCount = ObjectAnimator.INFINITE
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityWifiMesureBinding{
        return ActivityWifiMesureBinding.inflate(inflater)
    }
    override fun setUpViews() {
        // 设置状态栏为透明
        window.apply {
            // 1. 先清除半透明状态栏标志
            clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)

            // 2. 设置系统UI标志
            decorView.systemUiVisibility = (
                    android.view.View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or  // 布局延伸到状态栏下方
                            android.view.View.SYSTEM_UI_FLAG_LAYOUT_STABLE  // 保持布局稳定
                    )

            // 3. 添加绘制系统栏背景标志
            addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)

            // 4. 设置状态栏颜色为透明
            statusBarColor = Color.TRANSPARENT
        }
        binding.backButton.setOnClickListener {
            onBackPressed()
        }
        // A missing extra reads as false, so the screen falls back to the information and safety
        // mode.
        val isSpeed = intent.getBooleanExtra("isSpeed", false)  // 第二个参数是默认值
        if (isSpeed){
            AdUtils.logEvent(bundleOf(), "Tim_a2")
        }else {
            AdUtils.logEvent(bundleOf(), "Tim_v4")
        }
        // Loading starts here so that the interstitial shown after measuring, in
        // showResultAfterPing or runSpeedTest, has time to become ready.
        SecurityInterstitialCache.loadAsync()
        if (isSpeed){
            binding.titleText.text = getString(R.string.network_test)
            binding.contentTitleText.text = getString(R.string.net_test)
            binding.contentText.text = getString(R.string.net_test_content)
            binding.iconBgImage.setImageResource(R.drawable.mesuspeeicon)
        }else{
            binding.iconBgImage.setImageResource(R.drawable.mesuinfoicon)

            binding.contentTitleText.text = getString(R.string.safety_test)
            binding.contentText.text = getString(R.string.safety_test_content)
            binding.titleText.text = getString(R.string.net_information)
        }
        // Both jobs are kept so that onBackPressed can cancel them. The first downloads and keeps
        // the highest speed in topSpeed; the second pings, then opens the result screen.
        speedJob =  lifecycleScope.launch {
            // This is a child of speedJob, so cancelling speedJob in onBackPressed stops the
            // download too; it runs alongside recordTopSpeed rather than before it.
            launch { SpeedTest().testSpeed() }
            recordTopSpeed()
        }

        measureJob = lifecycleScope.launch {
            // MeasureFlow gets the mode and this activity, and its invoke runs inside measureJob,
            // which is the job onBackPressed cancels.
            with(MeasureFlow(isSpeed, this@WifiMeasureActivity)) { invoke() }
        }
    }


    /**
     * Both jobs are cancelled before the back interstitial, so the measuring flow stops instead of
     * racing the ad to open a result screen; TrackAndReturnToMain runs after the ad.
     */
    override fun onBackPressed() {
        measureJob?.cancel()
        speedJob?.cancel()
        AdUtils.logEvent(bundleOf(), "td_enter_7")
        showInter(
            BackInterstitialCache,
            BackAdShownLogger,
            BackAdStartLogger,
            TrackAndReturnToMain(this)
        )

    }


    /**
     * Fills the bar to 100 and stops the spinner, as the companion's showResultAfterPing does;
     * returns once the bar is full.
     */
    suspend fun fillProgress() = suspendCancellableCoroutine { cont ->
        binding.progressbar.setProgressWithAnimation(INITIAL_VALUE, 100) {
            // The spinner stops only when the fill animation ends, and the isActive check keeps a
            // coroutine that was already cancelled, for example by back, from being resumed.
            rotationAnimator.cancel()
            if (cont.isActive) cont.resume(Unit)
        }
    }

   companion object {
       /**
        * Used as the start value of both progress animations and as the wait, in ms, before the
        * bar fills in showResultAfterPing.
        */
       const val INITIAL_VALUE = 0

       /**
        * This only logs, and the value is not returned; measureGoogleDelay already switches to IO,
        * so the outer withContext just nests the same dispatcher.
        */
       suspend fun WifiMeasureActivity.logGoogleDelay() {
           // 测量Google延迟（IO线程）
           val googleDelay = withContext(Dispatchers.IO) {
               measureGoogleDelay(this@logGoogleDelay)
           }
           LogUtils.dTag("WifiMeasureActivityRusult", "路由器延迟 =")

           LogUtils.dTag("WifiMeasureActivityRusult", "Google延迟 = $googleDelay ms")
       }

       suspend fun WifiMeasureActivity.showResultAfterPing(isSpeed: Boolean) {
           // With INITIAL_VALUE at 0, this waits 0 ms, so the await below returns as soon as the
           // Google ping has finished.
           val delayDeferred = lifecycleScope.async {
               delay(INITIAL_VALUE.toLong())
           }
           // 检查Google连接
           val googleReachable = measureGoogleDelay(this) != -1

           delayDeferred.await()
           // The bar animates from 0 to 100, and only when it completes do the spinner stop and
           // the ad-then-result step begin.
           binding.progressbar.setProgressWithAnimation(
               startFrom = INITIAL_VALUE,
               targetValue = 100,  // 完成页进度100%
               onProgressComplete = {
                   rotationAnimator.cancel()

                   lifecycleScope.launch {
                       // The launch gives the completion callback a coroutine for this 10 ms pause
                       // and the ad call that follows.
                       delay(10)
                       // isSpeed picks both the event name and the target: true opens
                       // ResultSpeedActivity, false opens ResultInfoActivity. Each branch calls
                       // finish after starting it, so back from the result does not land here.
                       if (isSpeed){
                           AdUtils.logEvent(bundleOf(), "a2_enter_5")
                           showInter(
                               SecurityInterstitialCache,
                               MeasureAdShownLogger,
                               BackAdStartLogger,
                               {
                                   startActivity(Intent(this@showResultAfterPing, ResultSpeedActivity::class.java))
                                   finish()
                               }
                           )

                       }else {
                           AdUtils.logEvent(bundleOf(), "v4_enter_5")
                           showInter(
                               SecurityInterstitialCache,
                               MeasureAdShownLogger,
                               BackAdStartLogger,
                               {
                                   startActivity(Intent(this@showResultAfterPing, ResultInfoActivity::class.java))
                                   finish()
                               }
                           )
                       }

                   }
               }
           )
       }


       /**
        * 显示插屏广告，广告关闭后恢复协程
        */
       suspend fun runSpeedTest(activity: WifiMeasureActivity): Boolean = suspendCancellableCoroutine { cont ->
           // 使用项目提供的 showInter 方法显示广告
           activity.showInter(
               SecurityInterstitialCache,
               null,
               null,
               onDismiss = {
                   // 广告关闭后完成协程
                   if (cont.isActive) cont.resume(true)
               }
           )
       }
       /**
        * 测量Google延迟（在IO线程执行）
        */
       suspend fun measureGoogleDelay(activity: WifiMeasureActivity): Int {
           // pingGoogle runs off the main thread and its value passes through unchanged;
           // showResultAfterPing treats -1 as unreachable.
           val result = withContext(Dispatchers.IO) {
               pingGoogle()
           }
           LogUtils.dTag("WifiMeasureActivityRusult", "google延迟 $result")
           return result
       }
   }


    /**
     * Pings the gateway derived from ip by keeping the first three dot-separated parts and setting
     * the fourth to 1, so a.b.c.d becomes a.b.c.1. It returns the average round trip rounded to
     * whole ms, or -1.
     */
    suspend fun pingWifi(ip: String): Int {
        val ret = withContext(Dispatchers.IO) {  // 切换到IO线程执行网络操作
            // ip needs at least three dot-separated parts; this split runs before the try, so an
            // error here propagates instead of becoming -1.
            val ipSegments = ip.split(".")
            val routerIp = ipSegments[0] + "." + ipSegments[1] + "." + ipSegments[2] + ".1"
            try {
                // The command sends up to 10 echo requests, and -w sets an overall deadline of
                // about three seconds, so readText does not block much longer than that.
                val command = "ping -c 10 -w 3.1 $routerIp"
                val process = Runtime.getRuntime().exec(command, null, null)
                val content = InputStreamReader(process.inputStream, Charsets.UTF_8).readText()
                if (content.contains("avg")) {
                    // For a summary such as "rtt min/avg/max/mdev = 1.2/2.6/3.4/0.5 ms", the text
                    // from " = " splits on "/" into " = 1.2", "2.6", "3.4" and "0.5 ms", so index
                    // 1 is the average 2.6, which rounds to 3.
                    val sIndex = content.indexOf(" = ")
                    val subStr = content.substring(sIndex)
                    val array = subStr.split("/")
                    array[1].toFloat().roundToInt()
                } else {
                    -1
                }
            } catch (e: IOException) {
                LogUtils.dTag("WifiMeasureActivityRusult", "Fail: IOException" + e.message)
                -1 // 返回错误码
            } catch (e: InterruptedException) {
                LogUtils.dTag("WifiMeasureActivityRusult", "Fail: InterruptedException" + e.message)
                -1
            } catch (e: Exception) {
                // Any other failure, such as a summary in an unexpected shape that breaks the
                // parsing, also yields -1.
                e.printStackTrace()
                -1
            }
        }
        LogUtils.dTag("WifiMeasureActivityRusult", "router延迟 $ret")
        return ret
    }



    // 在 onPause() 和 onResume() 方法中控制动画
    override fun onPause() {
        super.onPause()
        // The spinner stops while the screen is hidden and is started again in onResume.
        rotationAnimator.cancel()
    }

    override fun onResume() {
        super.onResume()
        // start() replays the animation from 0 degrees, since cancel left it partway through a
        // turn.
        rotationAnimator.start()
    }



}
