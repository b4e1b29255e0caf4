// Stand-in for Firebase Remote Config: the fetch step of the start-up chain.
package com.google.firebase.remoteconfig.internal

import android.util.Log
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class TaskContinuation(
    private val handler: ConfigFetchHandler,
    private val minimumFetchIntervalSeconds: Long,
    private val step: Int
) : Continuation<ConfigSnapshot?, Task<ConfigSnapshot?>> {

    /** Gets the last fetched values; fetches anew when they are missing or too old. */
    override fun then(task: Task<ConfigSnapshot?>): Task<ConfigSnapshot?> {
        val last = if (task.isSuccessful) task.result else null
        if (last != null &&
            System.currentTimeMillis() - last.fetchTime.time < minimumFetchIntervalSeconds * 1000
        ) {
            return Tasks.forResult(last)
        }
        val fetched = handler.fetch() ?: return Tasks.forResult(null)
        Log.d("RemoteConfig", "step $step: fetched ${fetched.configs.length()} values")
        handler.fetchedConfigsCache.put(fetched)
        return Tasks.forResult(fetched)
    }
}
