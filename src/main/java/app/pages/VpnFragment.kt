/*
 * Runs the VPN page: it binds the native ad, the connect button and the server card, and follows
 * the VPN through two collectors. connectVpn first applies the region restriction, then acts on
 * VpnManager's current state, asking for the system VPN permission when the app lacks it. The
 * static pendingConnect flag holds a connect request until the next onResume.
 */
package app.pages

import android.app.Activity
import android.content.Intent
import android.net.VpnService
import android.view.LayoutInflater
import android.widget.Toast
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.ads.AdUtils
import app.core.ActivityTracker
import app.network.isCountryCn
import app.prefs.store.AppScope
import app.prefs.store.isResumed
import app.settings.VpnDispatchController
import app.settings.VpnManager
import app.settings.VpnStateView
import app.vpn.config.RemoteConfigLoader
import ads.cache.VpnMainNativeCache
import com.github.shadowsocks.Core
import com.evtenia.osslory.wifi.activity.ServerActivity
import com.evtenia.osslory.wifi.databinding.FragmentVpnBinding
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch

class VpnFragment : BaseBindingFragment<FragmentVpnBinding>() {
    val helper by lazy { VpnDispatchController(this) }
    val stateView by lazy { VpnStateView(this@VpnFragment, binding) }

    /**
     * Registered as a field initializer, so it exists before the fragment starts; the VPN opens
     * only if the user accepts the system dialog.
     */
    private val vpnPermissionLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) { result ->
        if (result.resultCode == Activity.RESULT_OK) {
            VpnManager.openVpn()
        }
    }

    override fun setupViews() {
        binding.ad.registerObserver(viewLifecycleOwner.lifecycle, VpnMainNativeCache)
        binding.connect.setOnClickListener { connectVpn() }
        binding.stvServer.setOnClickListener {
            requireActivity().startActivity(Intent(requireActivity(), ServerActivity::class.java))
        }
        viewScope.launch { setupCardClickHandlers() }
        viewScope.launch { updateServerCard() }
        viewScope.launch { observeVpnState() }
    }

    val activityLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
    }

    companion object {
        /**
         * Static, so it outlives this fragment instance; onResume clears it before connecting, so
         * each request acts at most once.
         */
        var pendingConnect = false
    }
    override fun inflateBinding(inflater: LayoutInflater): FragmentVpnBinding = FragmentVpnBinding.inflate(inflater)

    private fun setupCardClickHandlers() {
        binding.image.setOnClickListener(VpnPageClickListener(this, 0))
    }

    /**
     * Reads currentIpConfig again on each call, and onResume calls it too, so the card shows the
     * value current when the page returns.
     */
    private fun updateServerCard() {
        val server = RemoteConfigLoader.currentIpConfig
        binding.stvServer.helper.setNormalLeftDrawable(
            server.getCountryFlag(
                requireContext()
            )
        )
        binding.stvServer.text = RemoteConfigLoader.currentIpConfig.name
    }

    private suspend fun observeVpnState() {
        // coroutineScope suspends until both collectors end, so they run side by side while
        // viewScope keeps this job alive.
        coroutineScope {
            launch { VpnStateCollector(this@VpnFragment).start() }
            launch { VpnTimeCollector(this@VpnFragment).start() }
        }
    }



    override fun onResume() {
        super.onResume()
        viewScope.launch {
            // The event is logged only if the page is still resumed 300 ms later, so brief visits
            // are not counted.
            delay(300)
            if (viewLifecycleOwner.lifecycle.isResumed()) {
                AdUtils.logEvent(bundleOf(), "Tim_one_4")
            }
        }
        updateServerCard()
        if (pendingConnect) {
            pendingConnect = false
            // A connected VPN is skipped, since connectVpn would treat that case as a disconnect.
            if (!VpnManager.currentState.isConnected) {
                connectVpn()
            }
        }
    }

    // When the restriction applies: shows the notice, stops the service and closes all activities.
    private fun checkChinaRestriction(): Boolean {
        if (isCountryCn) {
            viewLifecycleOwner.lifecycleScope.launch {
                Toast.makeText(
                    requireContext(),
                    "The laws and policies of Chinese Mainland do not support the use of VPN",
                    Toast.LENGTH_LONG
                ).show()
                // Waits 3000 ms so the notice can be read before the service stops; runCatching
                // drops any error from finishing the activities.
                delay(3000)
                Core.stopService()
                runCatching { ActivityTracker.activities.forEach(Activity::finish) }
            }
            // Returns at once, before the launched coroutine runs, so connectVpn stops without
            // waiting for the shutdown.
            return true
        }
        return false
    }

    fun connectVpn() {
        if (checkChinaRestriction()) {
            return
        }
        val current = VpnManager.currentState
        // Any state other than disconnected or connected leaves a tap without effect.
        when {
            current.isDisconnected -> {
                // prepare returns null when the app already holds VPN permission; otherwise its
                // Intent opens the system consent dialog.
                val isPrepared = VpnService.prepare(AppScope.getApp()) == null
                if (isPrepared) {
                    VpnManager.openVpn()
                } else {
                    val prepareIntent = VpnService.prepare(AppScope.getApp())
                    AdUtils.logEvent(bundleOf(), "Tim_six_3")
                    vpnPermissionLauncher.launch(prepareIntent)
                }
            }
            current.isConnected -> {
                AdUtils.logEvent(bundleOf(), "Tim_ten_1")
                VpnManager.disconnect()
            }
            else -> {}
        }
    }
}
