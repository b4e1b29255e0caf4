/*
 * Lists VPN servers for selection and sends back navigation through an interstitial ad. setUpViews
 * sets a transparent status bar with dark icons and attaches ServerAdapter. The adapter builds its
 * rows from RemoteConfigLoader once: the smart server first, then every remote IP config. Each row
 * shows a flag and a name, marks the entry equal to RemoteConfigLoader.currentIpConfig as
 * selected, and hands clicks to ItemClickListener. The two nested callbacks only log analytics
 * events and are shared as single instances passed to showInter.
 */
package com.evtenia.osslory.wifi.activity

import android.graphics.Color
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.WindowManager
import androidx.core.os.bundleOf
import androidx.core.view.WindowInsetsControllerCompat
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdUtils
import ads.cache.BackInterstitialCache
import app.vpn.config.RemoteConfigLoader
import ads.interstitial.showInter
import listeners.ServerBackClickListener
import app.wifi.ui.BaseBindingActivity
import app.wifi.ui.ItemClickListener
import com.evtenia.osslory.wifi.databinding.ActivityServerBinding
import com.evtenia.osslory.wifi.databinding.ItemServerBinding
import com.evtenia.osslory.wifi.vpn.core.model.IpConfig

class ServerActivity : BaseBindingActivity<ActivityServerBinding>() {

    /**
     * A function object that logs the success event; its companion holds one shared instance, so
     * every back press reuses it.
     */
    class ServerSuccessCallback : () -> Unit {
        override fun invoke() {
            AdUtils.logEvent(bundleOf(), "td_success_7")
        }

        companion object {
            val instance = ServerSuccessCallback()
        }
    }

    /**
     * Counterpart that logs the start event, also shared through its companion instance.
     */
    class ServerStartCallback : () -> Unit {
        override fun invoke() {
            AdUtils.logEvent(bundleOf(), "td_start_7")
        }

        companion object {
            val instance = ServerStartCallback()
        }
    }

    override fun inflateBinding(inflater: LayoutInflater): ActivityServerBinding {
        return ActivityServerBinding.inflate(inflater)
    }

    override fun setUpViews() {
        WindowInsetsControllerCompat(window, window.decorView).isAppearanceLightStatusBars = true
        window.clearFlags(WindowManager.LayoutParams.FLAG_TRANSLUCENT_STATUS)
        @Suppress("DEPRECATION")
        window.decorView.systemUiVisibility =
            View.SYSTEM_UI_FLAG_LAYOUT_FULLSCREEN or View.SYSTEM_UI_FLAG_LAYOUT_STABLE
        @Suppress("DEPRECATION")
        window.addFlags(WindowManager.LayoutParams.FLAG_DRAWS_SYSTEM_BAR_BACKGROUNDS)
        @Suppress("DEPRECATION")
        window.statusBarColor = Color.TRANSPARENT
        binding.backButton.setOnClickListener(ServerBackClickListener(this, 6))
        binding.serversList.adapter = ServerAdapter()
    }

    /**
     * The default back handling runs only inside the trailing lambda, so the activity closes only
     * after showInter invokes it and the event is logged.
     */
    override fun onBackPressed() {
        AdUtils.logEvent(bundleOf(), "td_enter_7")
        showInter(
            BackInterstitialCache, ServerSuccessCallback.instance, ServerStartCallback.instance
        ) {
            AdUtils.logEvent(bundleOf(), "Tim_two_1")
            super.onBackPressed()
        }
    }

    inner class ServerAdapter : RecyclerView.Adapter<ServerAdapter.ServerViewHolder>() {
        /**
         * The list is copied when the adapter is built, so configs that RemoteConfigLoader loads
         * later appear only with a new adapter; position 0 always holds the smart server.
         */
        private val items: ArrayList<IpConfig> = arrayListOf<IpConfig>().apply {
            add(RemoteConfigLoader.smartServerConfig)
            addAll(RemoteConfigLoader.getRemoteServerConfig().ips)
        }

        override fun getItemCount(): Int = items.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ServerViewHolder {
            return ServerViewHolder(parent)
        }

        override fun onBindViewHolder(holder: ServerViewHolder, position: Int) {
            val item = items[position]
            holder.binding.server.helper.setNormalLeftDrawable(item.getCountryFlag(this@ServerActivity))
            holder.binding.server.text = item.name
            // Selection compares with ==, which means IpConfig.equals, against the current config.
            holder.binding.selection.isSelected = item == RemoteConfigLoader.currentIpConfig
            // A new listener is created on every bind, so a recycled holder always carries the
            // item at its current position.
            holder.binding.root.setOnClickListener(ItemClickListener(item, this@ServerActivity, 0))
        }

        /**
         * The primary constructor is private so holders are only made by inflating a row for the
         * parent; attachToRoot is false because RecyclerView adds the view itself.
         */
        inner class ServerViewHolder private constructor(
            val binding: ItemServerBinding
        ) : RecyclerView.ViewHolder(binding.root) {
            constructor(viewGroup: ViewGroup) : this(
                ItemServerBinding.inflate(LayoutInflater.from(viewGroup.context), viewGroup, false)
            )
        }
    }

    companion object {
        const val DEFAULT_VALUE = 0
    }
}
