// Stand-in for Firebase Remote Config: holds one config snapshot in memory.
package com.google.firebase.remoteconfig.internal

import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks

class ConfigCache {

    @Volatile
    var snapshot: ConfigSnapshot? = null
        private set

    /** Stores the snapshot. */
    fun put(value: ConfigSnapshot): Task<ConfigSnapshot> {
        snapshot = value
        return Tasks.forResult(value)
    }

    /** The stored snapshot, null when none. */
    fun get(): Task<ConfigSnapshot?> = Tasks.forResult(snapshot)
}
