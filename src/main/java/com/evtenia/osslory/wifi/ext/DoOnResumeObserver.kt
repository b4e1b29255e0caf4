/*
 * Lifecycle observer that runs the given callback every time the observed owner reaches onResume.
 */
package com.evtenia.osslory.wifi.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DoOnResumeObserver(private val onResumeCallback: () -> Unit) : DefaultLifecycleObserver {
    override fun onResume(owner: LifecycleOwner) {
        onResumeCallback.invoke()
    }
}
