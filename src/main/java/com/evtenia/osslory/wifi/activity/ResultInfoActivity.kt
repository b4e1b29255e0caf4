/*
 * Shows details of the current Wi-Fi network together with a measured peak value taken from the
 * int extra "maxS". That value is formatted by TransferStats.formatBytes for two text views. It
 * also decides how many of four tier icons and labels are tinted green and selected. The network
 * name, IP address and BSSID are read directly from WifiScanner when the screen is set up. Back
 * handling matches the connection result screen: log an event, then showInter with the back
 * interstitial cache.
 */
package com.evtenia.osslory.wifi.activity

import android.content.res.ColorStateList
import android.graphics.Color
import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import ads.cache.BackInterstitialCache
import ads.cache.WifiResultNativeCache
import app.ads.AdUtils
import com.evtenia.osslory.wifi.databinding.ActivityResultInfoBinding
import com.timelyi.hha.R
import ads.interstitial.showInter
import listener.ResultBackClickListener
import app.wifi.ui.BaseBindingActivity
import app.wifi.ui.BackAdStartLogger
import app.wifi.ui.TrackAndReturnToMain
import app.wifi.ui.BackAdShownLogger
import app.wifi.TransferStats
import app.wifi.WifiScanner

class ResultInfoActivity : BaseBindingActivity<ActivityResultInfoBinding>() {

    override fun setUpViews() {
        window.statusBarColor = resources.getColor(R.color.white)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        AdUtils.logEvent(bundleOf(), "Tim_a1")

        binding.adView.registerObserver(lifecycle, WifiResultNativeCache)

        // The index 4 tells ResultBackClickListener which screen it belongs to; the speed result
        // screen passes 5.
        binding.backImage.setOnClickListener(ResultBackClickListener(this, 4))

        binding.apply {
            // The extra is widened to Long to fit formatBytes and the Long ranges below; a missing
            // extra becomes 0, which lands in the first tier.
            val maxS = intent.getIntExtra("maxS", 0).toLong()

            speedText.text = TransferStats.formatBytes(maxS)

            // Tiers add up: each branch lights its own level and every level below it. For
            // example, maxS 1500 falls in 1024..2048 and lights one to three. A negative value
            // matches no branch and leaves all four untinted.
            when {
                maxS in 0L..300L -> {
                    oneImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#10A978"))
                    oneText.isSelected = true
                }
                maxS in 301L..1023L -> {
                    oneImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#10A978"))
                    oneText.isSelected = true
                    twoImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#10A978"))
                    twoText.isSelected = true
                }
                maxS in 1024L..2048L -> {
                    oneImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#10A978"))
                    oneText.isSelected = true
                    twoImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#10A978"))
                    twoText.isSelected = true
                    threeImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#10A978"))
                    threeText.isSelected = true
                }
                maxS > 2048L -> {
                    oneImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#10A978"))
                    oneText.isSelected = true
                    twoImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#10A978"))
                    twoText.isSelected = true
                    threeImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#10A978"))
                    threeText.isSelected = true
                    fourImage.imageTintList = ColorStateList.valueOf(Color.parseColor("#10A978"))
                    fourText.isSelected = true
                }
            }

            // getCurrentWifiInfo is called again for the BSSID below. The SSID is stripped of its
            // surrounding quotes, and a null info leaves the view empty.
            infoText11.text = WifiScanner.getCurrentWifiInfo()?.ssid?.replace("\"", "")

            // Shows the same formatted value as speedText.
            infoText22.text = TransferStats.formatBytes(maxS)

            infoText33.text = WifiScanner.getIpAddress()

            // The BSSID is shown as returned, with no quote stripping.
            infoText44.text = WifiScanner.getCurrentWifiInfo()?.bssid
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityResultInfoBinding = ActivityResultInfoBinding.inflate(layoutInflater)

    override fun onBackPressed() {
        AdUtils.logEvent(bundleOf(), "td_enter_7")
        showInter(BackInterstitialCache, BackAdShownLogger, BackAdStartLogger, TrackAndReturnToMain(this))
    }

}
