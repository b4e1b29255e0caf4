/*
 * Counts started activities to tell foreground from background. On the first start it opens
 * StartupActivity after 200 ms and sets stateFlow to true. When the count drops to zero it sets
 * stateFlow to false, schedules stopRunnable for ten minutes later and finishes an AdActivity left
 * on top. Coming back to the foreground within that time cancels the runnable.
 */
package app.core

import android.app.Activity
import android.app.Application
import android.content.Intent
import android.os.Bundle
import android.os.Handler
import android.os.Looper
import androidx.core.os.bundleOf
import app.prefs.store.AppScope
import app.tasks.StopRunnable
import com.google.android.gms.ads.AdActivity
import com.evtenia.osslory.wifi.activity.StartupActivity
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch

class AppStateManager : Application.ActivityLifecycleCallbacks {

    private var startedCount: Int = 0
    private val timeOutInMills = 10 * 60 * 1000L // 10 min
    private val mainHandler by lazy { Handler(Looper.getMainLooper()) }
    private val stopRunnable = StopRunnable(17)

    companion object {
        val stateFlow = MutableStateFlow(false)
    }

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityDestroyed(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
    override fun onActivityResumed(activity: Activity) {}

    override fun onActivityStarted(activity: Activity) {
        startedCount++
        mainHandler.removeCallbacks(stopRunnable)
        // Only the move from 0 to 1 counts as entering the foreground. Moving between activities
        // keeps the count above zero, because Android starts the next activity before it stops the
        // previous one.
        if (startedCount == 1) {
            AppScope.scope.launch {
                delay(200)
                val intent = Intent(activity, StartupActivity::class.java)
                intent.putExtras(bundleOf())
                activity.startActivity(intent)
                stateFlow.value = true
            }
        }
    }

    override fun onActivityStopped(activity: Activity) {
        startedCount--
        if (startedCount == 0) {
            mainHandler.postDelayed(stopRunnable, timeOutInMills)
            stateFlow.value = false

            // Close a leftover AdActivity when the app goes to the background
            val lastActivity = ActivityTracker.activities.lastOrNull()
            // This is the newest activity still alive, as tracked by ActivityTracker.
            if (lastActivity is AdActivity) {
                AppScope.scope.launch {
                    delay(200)
                    lastActivity.finish()
                }
            }
        }
    }
}
