/*
 * Forwards resume and destroy events of whatever LifecycleOwner it observes to two settable
 * lambdas; onResumeCallback runs on every resume, and nothing runs for the other events.
 */
package com.evtenia.osslory.wifi.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

/**
 * Callbacks are read when each event arrives, so they can be set after registering; null means no
 * action.
 */
class LifecycleCallbackObserver : DefaultLifecycleObserver {
    var onDestroyCallback: (() -> Unit)? = null
    var onResumeCallback: (() -> Unit)? = null
    override fun onDestroy(owner: LifecycleOwner) {
        onDestroyCallback?.invoke()
    }

    override fun onResume(owner: LifecycleOwner) {
        onResumeCallback?.invoke()
    }
}
