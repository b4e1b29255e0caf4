/*
 * Adapts a plain callback into a lifecycle observer that runs it on each onDestroy of the observed
 * owner.
 */
package com.evtenia.osslory.wifi.ext

import androidx.lifecycle.DefaultLifecycleObserver
import androidx.lifecycle.LifecycleOwner

class DoOnDestroyObserver(private val onDestroyCallback: () -> Unit) : DefaultLifecycleObserver{
    override fun onDestroy(owner: LifecycleOwner) {
        onDestroyCallback.invoke()
    }
}
