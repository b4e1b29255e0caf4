/*
 * Shows speed test results passed in as three int extras: router delay, a second delay, and peak
 * speed, each -1 when absent. The delays are printed with an "ms" suffix. A game delay is derived
 * by adding a random offset to the second delay. The peak speed picks one of four video-quality
 * tiers, selecting dots, labels and connecting lines up to that tier, and fills a sentence naming
 * the matching resolution. Back press logs an event and routes through showInter like the other
 * result screens.
 */
package com.evtenia.osslory.wifi.activity

import android.view.LayoutInflater
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import ads.cache.BackInterstitialCache
import ads.cache.WifiResultNativeCache
import app.ads.AdUtils
import com.evtenia.osslory.wifi.databinding.ActivityResultSpeddBinding
import com.timelyi.hha.R
import ads.interstitial.showInter
import kotlin.random.Random
import listener.ResultBackClickListener
import app.wifi.ui.BaseBindingActivity
import app.wifi.ui.BackAdStartLogger
import app.wifi.ui.TrackAndReturnToMain
import app.wifi.ui.BackAdShownLogger

class ResultSpeedActivity : BaseBindingActivity<ActivityResultSpeddBinding>() {

    override fun setUpViews() {
        window.statusBarColor = resources.getColor(R.color.white)
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        AdUtils.logEvent(bundleOf(), "Tim_a3")

        binding.adView.registerObserver(lifecycle, WifiResultNativeCache)

        // Index 5 tells ResultBackClickListener that the tap came from this screen.
        binding.backButton.setOnClickListener(ResultBackClickListener(this, 5))

        binding.apply {
            // -1 marks a missing value and is printed as-is, e.g. "-1ms".
            val rTts = intent.getIntExtra("rdelay", -1)

            val gTts = intent.getIntExtra("gdelay", -1)

            val maxSpeed = intent.getIntExtra("maxs", -1)

            routerText.text = "${rTts}ms"

            // gTts also drives the game delay line. It stays -1 when missing; otherwise a draw
            // from a generator seeded with the current time is added, e.g. gTts 40 plus a draw of
            // 123 shows "163ms".
            gDelayText.text = "${gTts}ms"

            // Adds a random offset of 1..400 ms to the known delay
            gameText.text = "${if (gTts == -1) -1 else (1..400).random(Random(System.currentTimeMillis())) + gTts}ms"

            // The first range includes -1, so a missing speed shows the 360p tier. Any value
            // outside the three ranges takes the else branch, including values below -1. The
            // boundary 1024 sits in the second tier here.
            when (maxSpeed) {
                in -1..300 -> {
                    dotView1.isSelected = true
                    tabText1.isSelected = true

                    // videospeed is a format string; the resolution string is its argument.
                    contentText.text = getString(R.string.videospeed, getString(R.string._360p))
                }
                in 301..1024 -> {
                    dotView1.isSelected = true
                    tabText1.isSelected = true
                    // Each higher tier also selects the line views leading up to its dot, so the
                    // track reads as filled up to that point.
                    lineView1.isSelected = true
                    dotView2.isSelected = true
                    tabText2.isSelected = true

                    contentText.text = getString(R.string.videospeed, getString(R.string.p720))
                }
                in 1025..2048 -> {
                    dotView1.isSelected = true
                    tabText1.isSelected = true
                    lineView1.isSelected = true
                    lineView2.isSelected = true
                    dotView2.isSelected = true
                    tabText2.isSelected = true
                    dotView3.isSelected = true
                    tabText3.isSelected = true

                    // Speeds from 1025 to 2048 fill in the 1080p resolution.
                    contentText.text = getString(R.string.videospeed, getString(R.string.p1080))
                }
                else -> {
                    dotView1.isSelected = true
                    tabText1.isSelected = true
                    lineView1.isSelected = true
                    dotView2.isSelected = true
                    tabText2.isSelected = true
                    lineView2.isSelected = true
                    lineView3.isSelected = true
                    dotView3.isSelected = true
                    tabText3.isSelected = true
                    dotView4.isSelected = true
                    tabText4.isSelected = true

                    // Every speed above 2048 ends at the 4K tier, with all four dots and all three
                    // lines selected.
                    contentText.text = getString(R.string.videospeed, getString(R.string.p4k))
                }
            }
        }
    }

    override fun inflateBinding(layoutInflater: LayoutInflater): ActivityResultSpeddBinding = ActivityResultSpeddBinding.inflate(layoutInflater)

    /**
     * super is not called; leaving the screen depends on TrackAndReturnToMain, run through
     * showInter.
     */
    override fun onBackPressed() {
        AdUtils.logEvent(bundleOf(), "td_enter_7")
        showInter(BackInterstitialCache, BackAdShownLogger, BackAdStartLogger, TrackAndReturnToMain(this))
    }

}
