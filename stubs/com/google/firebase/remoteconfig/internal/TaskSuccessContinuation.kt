// Stand-in for Firebase Remote Config: a step that hands its result on and logs that it is done.
package com.google.firebase.remoteconfig.internal

import android.util.Log
import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class TaskSuccessContinuation<T>(private val step: Int) : SuccessContinuation<T, T> {
    override fun then(result: T): Task<T> {
        Log.d("RemoteConfig", "step $step done")
        return Tasks.forResult(result)
    }
}
