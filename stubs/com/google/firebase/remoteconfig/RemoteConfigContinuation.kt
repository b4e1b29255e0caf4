// Stand-in for Firebase Remote Config: activation, so the fetched values win over the defaults.
package com.google.firebase.remoteconfig

import com.google.android.gms.tasks.SuccessContinuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.firebase.remoteconfig.internal.ConfigSnapshot

class RemoteConfigContinuation(
    private val remoteConfig: FirebaseRemoteConfig
) : SuccessContinuation<ConfigSnapshot?, Boolean> {

    /** True when fetched values were made active; false when nothing was fetched. */
    override fun then(fetched: ConfigSnapshot?): Task<Boolean> {
        if (fetched == null) return Tasks.forResult(false)
        // Any fetched snapshot is made active here; Firebase activates only one newer than the
        // active values.
        remoteConfig.activatedCache.put(fetched)
        return Tasks.forResult(true)
    }
}
