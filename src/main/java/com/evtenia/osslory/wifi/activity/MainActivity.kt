/*
 * Hosts two tabs, Wi-Fi and VPN, in a ViewPager2 that only the MagicIndicator title strip or an
 * "index" intent extra can move, because swiping is turned off. setUpViews lets content draw under
 * a transparent status bar and observes a referrer signal. It also registers the Wi-Fi broadcast
 * receiver that onDestroy unregisters. Back presses depend on the VPN state and may open the guide
 * screen once per process, and every resume asks each ad cache to load.
 */
package com.evtenia.osslory.wifi.activity

import app.prefs.store.StoreManager
import android.content.Intent
import android.content.IntentFilter
import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.fragment.app.Fragment
import androidx.viewpager2.adapter.FragmentStateAdapter
import ads.cache.LaunchInterstitialCache
import ads.cache.VpnMainNativeCache
import ads.cache.VpnResultNativeCache
import ads.cache.WifiMainNativeCache
import ads.cache.WifiPasswordNativeCache
import ads.cache.WifiResultNativeCache
import com.evtenia.osslory.wifi.databinding.ActivityMainBinding
import app.core.ReferrerState
import indicator.IndicatorPageChangeCallback
import indicator.TitleAdapter
import net.lucode.hackware.magicindicator.buildins.commonnavigator.CommonNavigator
import app.pages.VpnFragment
import app.pages.WifiFragment
import app.settings.VpnManager
import state.VpnDisconnectingState
import app.wifi.ui.BaseBindingActivity
import app.wifi.ui.LiveDataObserver
import app.wifi.ui.VGuideNavigator
import app.wifi.WifiScanner

class MainActivity : BaseBindingActivity<ActivityMainBinding>() {

    override fun setUpViews() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        window.statusBarColor = Color.TRANSPARENT

        // The observer is bound to this activity's lifecycle, so it stops getting updates once the
        // activity is destroyed.
        ReferrerState.handledSignal.observe(this, LiveDataObserver(VGuideNavigator(this), 0))

        // ViewPager2 + Indicator with MagicIndicator
        val pager = binding.viewPager
        val indicator = binding.indicator
        // The order must match PagerAdapter: index 0 shows WifiFragment and index 1 shows
        // VpnFragment.
        val titles = listOf("Wi-Fi", "VPN")

        val navigator = CommonNavigator(pager.context).apply {
            adapter = TitleAdapter(titles, pager)
            isAdjustMode = true
        }
        indicator.navigator = navigator
        // Page changes on the pager reach the indicator through this callback, including those
        // made from onNewIntent.
        pager.registerOnPageChangeCallback(IndicatorPageChangeCallback(indicator))

        binding.viewPager.adapter = PagerAdapter()
        binding.viewPager.isUserInputEnabled = false

        // Listen for Wi-Fi scan results and connection state changes
        val filter = IntentFilter()
        filter.addAction("android.net.wifi.SCAN_RESULTS")
        filter.addAction("android.net.wifi.STATE_CHANGE")
        filter.addAction("android.net.wifi.WIFI_STATE_CHANGED")
        filter.addAction("android.net.wifi.supplicant.STATE_CHANGE")
        // The same receiver object is registered here and unregistered in onDestroy, so these two
        // calls must stay paired.
        registerReceiver(WifiScanner.wifiReceiver, filter)
        WifiScanner.refreshScanResults()
    }

    override fun onDestroy() {
        super.onDestroy()
        unregisterReceiver(WifiScanner.wifiReceiver)
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityMainBinding {
        return ActivityMainBinding.inflate(inflater)
    }

    override fun onBackPressed() {
        if (VpnManager.currentState.isConnected ||
            VpnManager.currentState is VpnDisconnectingState) {
            // Back is ignored in these VPN states
        } else {
            // Example: "referresult" is stored as true, the VPN state is neither connected,
            // disconnecting nor disconnected, and no guide has been shown. The first back press
            // opens VGuideActivity, and later presses send the task to the background.
            val needCheck = StoreManager.getBoolean("referresult", false) &&
                            !VpnManager.currentState.isDisconnected && !hasShownGuide

            if (needCheck) {
                // Set before the activity starts. Because it lives in the companion object, the
                // flag outlives this activity instance and lasts until the process ends.
                hasShownGuide = true
                val intent = Intent(this@MainActivity, VGuideActivity::class.java)
                intent.putExtras(bundleOf())
                startActivity(intent)
            } else {
                // Move task to back (backgrounds app, stays on MainActivity)
                moveTaskToBack(true)
            }
        }
    }

    override fun onNewIntent(intent: Intent?) {
        super.onNewIntent(intent)
        // -1 stands for a missing extra, so an intent without "index" leaves the tab as it is. An
        // index of 1 switches to the VPN tab.
        val tabIndex = intent?.getIntExtra("index", -1) ?: -1
        if (tabIndex >= 0) {
            binding.viewPager.currentItem = tabIndex
        }
    }

    override fun onResume() {
        super.onResume()
        WifiMainNativeCache.loadAsync()
        VpnResultNativeCache.loadAsync()
        WifiResultNativeCache.loadAsync()
        WifiPasswordNativeCache.loadAsync()
        VpnMainNativeCache.loadAsync()
        LaunchInterstitialCache.loadAsync()
    }

    companion object {
        var hasShownGuide = false
    }

    inner class PagerAdapter : FragmentStateAdapter(this@MainActivity) {
        /**
         * Must equal the number of titles. Every position other than 1 yields a WifiFragment.
         */
        override fun getItemCount() = 2
        override fun createFragment(position: Int): Fragment {
            return if (position == 1) VpnFragment() else WifiFragment()
        }
    }
}
