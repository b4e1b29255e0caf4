/*
 * Keeps a list of activities that are alive, adding each one when it is created and removing it
 * when it is destroyed. When the last one is destroyed it calls Core.stopService().
 */
package app.core

import android.app.Activity
import android.app.Application
import android.os.Bundle
import com.github.shadowsocks.Core

object ActivityTracker : Application.ActivityLifecycleCallbacks {

    /**
     * Kept in creation order, so the last entry is the newest activity still alive.
     * AppStateManager reads it.
     */
    val activities = mutableListOf<Activity>()

    override fun onActivityCreated(activity: Activity, savedInstanceState: Bundle?) {
        activities += activity
    }

    override fun onActivityDestroyed(activity: Activity) {
        activities -= activity
        if(activities.size == 0) {
            Core.stopService()
        }
    }

    override fun onActivityStarted(activity: Activity) {}
    override fun onActivityResumed(activity: Activity) {}
    override fun onActivityPaused(activity: Activity) {}
    override fun onActivityStopped(activity: Activity) {}
    override fun onActivitySaveInstanceState(activity: Activity, outState: Bundle) {}
}
