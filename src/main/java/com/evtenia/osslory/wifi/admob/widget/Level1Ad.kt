/*
 * Native ad slot that shows a headline, icon, body and call-to-action button. It inflates a
 * placeholder layout at construction. On the first showNativeAd it lazily inflates the content
 * layout into that placeholder and registers the asset views once. Each showNativeAd then binds
 * the new ad and refreshes the texts and the icon.
 */
package com.evtenia.osslory.wifi.admob.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import com.google.android.gms.ads.nativead.NativeAd
import com.evtenia.osslory.wifi.databinding.Level1ContentBinding
import com.evtenia.osslory.wifi.databinding.Level1PlaceBinding

class Level1Ad(context: Context, attrs: AttributeSet?) : AdmobView(context, attrs) {
    /**
     * Attached to this view at once, so the placeholder shows before any ad loads.
     */
    private val placeBinding: Level1PlaceBinding =
        Level1PlaceBinding.inflate(LayoutInflater.from(context), this, true)
    /**
     * Inflated into placeBinding.rootView on first access, when the first ad is shown.
     */
    private val contentBindingLazy: Lazy<Level1ContentBinding> = lazy {
        Level1ContentBinding.inflate(LayoutInflater.from(this@Level1Ad.context), placeBinding.rootView)
            .apply {
                // These views become the ad's asset views, so taps on them count as ad
                // interactions.
                nativead.setHeadlineView(title)
                nativead.setIconView(icon)
                nativead.setBodyView(contet)
                nativead.setCallToActionView(install)
            }
    }

    private val contentBinding: Level1ContentBinding
        get() = contentBindingLazy.value

    override fun showNativeAd(nativeAd: NativeAd) {
        contentBinding.apply {
            nativead.setNativeAd(nativeAd)
            title.text = nativeAd.headline
            contet.text = nativeAd.body
            // An ad with no icon clears the image, so the previous ad's icon isn't left showing.
            icon.setImageDrawable(nativeAd.icon?.drawable)
            install.text = nativeAd.callToAction
        }
    }
}
