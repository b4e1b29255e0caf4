/*
 * Destroys the view's current native ad, if any, when invoked.
 */
package com.evtenia.osslory.wifi.admob.widget

class DestroyAdAction(private val view: AdmobView) : () ->Unit {
    override fun invoke() {
        view.nativeAd?.destroy()
    }
}
