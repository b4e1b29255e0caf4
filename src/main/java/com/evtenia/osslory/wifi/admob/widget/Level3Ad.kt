/*
 * A native ad view built on the same placeholder layout as Level2Ad, with the Level3 content
 * layout inflated into its root. Each ad it is given fills that layout's headline, body, icon and
 * call-to-action.
 */
package com.evtenia.osslory.wifi.admob.widget

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.ImageView
import com.google.android.gms.ads.nativead.NativeAd
import com.evtenia.osslory.wifi.databinding.Level2PlaceBinding
import com.evtenia.osslory.wifi.databinding.Level3ContentBinding

/**
 * 四个要素的样式
 * */
class Level3Ad(context: Context, set: AttributeSet?) : AdmobView(context, set) {

    private val mBinding =
        Level2PlaceBinding.inflate(LayoutInflater.from(context),this,true)

    /**
     * Inflated lazily on the first showNativeAd call, so the asset views are registered on the
     * NativeAdView once and reused for each following ad.
     */
    private val contentBinding by lazy {
        val inflater = LayoutInflater.from(context)
        Level3ContentBinding.inflate(inflater,mBinding.rootView).apply {
            nativeAd.apply {
                headlineView = title
                iconView = icon
                bodyView = content
                callToActionView = install
                mediaView = media
                mediaView?.setImageScaleType(ImageView.ScaleType.CENTER_CROP)
            }
        }
    }

    /**
     * A null icon drawable is set as is, which clears the icon view.
     */
    override fun showNativeAd(ad: NativeAd) {
        contentBinding.let {
            it.nativeAd.setNativeAd(ad)
            it.title.text = ad.headline
            it.content.text = ad.body
            it.icon.setImageDrawable(ad.icon?.drawable)
            it.install.text = ad.callToAction
        }
    }

}
