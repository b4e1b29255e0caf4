/*
 * Lists nearby Wi-Fi networks as one header followed by one row per scan result; the connected
 * network appears in the header and in the page's status views instead of in the rows. setupViews
 * wires the adapters, asks for location permissions and subscribes to WifiScanner's scan-result
 * and Wi-Fi-enabled LiveData with the view's lifecycle, so each recreated view subscribes afresh.
 * New results are copied into ScanResultAdapter.results, and updateWifiStatus then refreshes the
 * labels. Scans start on resume when both location permissions are held, when Wi-Fi reports
 * enabled, and 1.5 s after an empty result while disconnected; disabled Wi-Fi opens the system
 * settings.
 */
package app.pages

import ads.cache.WifiMainNativeCache
import android.Manifest
import android.annotation.SuppressLint
import android.content.Intent
import android.net.wifi.ScanResult
import android.os.Build
import android.os.Handler
import android.os.Looper
import android.provider.Settings
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.activity.result.contract.ActivityResultContracts
import androidx.constraintlayout.widget.ConstraintLayout
import androidx.core.content.ContextCompat
import androidx.core.os.bundleOf
import androidx.recyclerview.widget.ConcatAdapter
import androidx.recyclerview.widget.RecyclerView
import app.ads.AdUtils
import app.prefs.store.isResumed
import app.wifi.WifiScanner
import app.wifi.ui.ItemClickListener
import app.wifi.ui.LiveDataObserver
import app.wifi.ui.PermissionResultHandler
import com.timelyi.hha.R
import com.evtenia.osslory.wifi.databinding.FragmentWifiBinding
import com.evtenia.osslory.wifi.databinding.WifiHeaderBinding
import com.evtenia.osslory.wifi.databinding.WifiItemBinding
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

class WifiFragment : BaseBindingFragment<FragmentWifiBinding>() {
   /**
    * Belongs to the fragment rather than its view, so the same instance is handed to every new
    * list.
    */
   private val concatAdapter = ConcatAdapter()



    override fun setupViews() {
        // A recreated view starts again from an empty concat adapter, so it keeps one header.
        concatAdapter.adapters.forEach(concatAdapter::removeAdapter)
        // The header is added first so it takes position 0, and the scan rows follow it.
        concatAdapter.addAdapter(HeaderAdapter())
        concatAdapter.addAdapter(scanResultAdapter)
        binding.list.adapter = concatAdapter
        binding.ad.registerObserver(viewLifecycleOwner.lifecycle, WifiMainNativeCache)
        val permissions = arrayOf(
            Manifest.permission.ACCESS_FINE_LOCATION,
            Manifest.permission.ACCESS_COARSE_LOCATION
        )

        // Runs each time the view is set up; the result goes to the handler registered with the
        // launcher below.
        permissionLauncher.launch(permissions)

        handleScanResults()
        handleWifiInitialization()
        handleWifiState()

        binding.info.setOnClickListener(ButtonClickListener(this, 0))
        binding.test.setOnClickListener(ButtonClickListener(this, 1))
        binding.vpn.setOnClickListener(ButtonClickListener(this, 2))
    }

    override fun inflateBinding(inflater: LayoutInflater) = FragmentWifiBinding.inflate(inflater)

    override fun onResume() {
        super.onResume()

        // A scan starts only when both location permissions are granted; with either one missing,
        // resuming starts no scan.
        if (ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_FINE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED &&
            ContextCompat.checkSelfPermission(requireContext(), Manifest.permission.ACCESS_COARSE_LOCATION) == android.content.pm.PackageManager.PERMISSION_GRANTED
        ) {
            WifiScanner.startScan()
        }

        // The event is logged only if lifecycle.isResumed() still holds after 300 ms, and the
        // coroutine ends with the view's scope if the view is destroyed first.
        viewScope.launch {
            delay(300)
            if (lifecycle.isResumed()) {
                AdUtils.logEvent(bundleOf(), "Tim_p_4")
            }
        }
    }

    inner class HeaderAdapter : RecyclerView.Adapter<HeaderAdapter.HeaderViewHolder>() {
        override fun getItemCount() = 1

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): HeaderViewHolder {
            // Every call returns the one lazily inflated header view; getItemCount is 1, so a
            // single holder is enough.
            return HeaderViewHolder(headerBinding.rootView)
        }

        override fun onBindViewHolder(holder: HeaderViewHolder, position: Int) {
            // 无需绑定数据
        }

        inner class HeaderViewHolder(view: ConstraintLayout) : RecyclerView.ViewHolder(view)
    }

    inner class ScanResultAdapter : RecyclerView.Adapter<ScanResultAdapter.ScanResultViewHolder>() {
        /**
         * Filled and replaced wholesale by the scan-result observer; getItemCount and
         * onBindViewHolder read it directly.
         */
        val results = ArrayList<ScanResult>()

        @SuppressLint("NotifyDataSetChanged")
        override fun getItemCount() = results.size

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): ScanResultViewHolder {
            return ScanResultViewHolder(parent)
        }

        override fun onBindViewHolder(holder: ScanResultViewHolder, position: Int) {
            val scanResult = results[position]
            holder.binding.apply {
                item.text = scanResult.SSID
                item.helper.apply {
                    // Only the first row rounds its top corners and only the last row rounds its
                    // bottom ones, giving the list a rounded card shape: with 3 results, row 0
                    // gets top corners, row 1 none and row 2 bottom corners; a single result gets
                    // all four.
                    cornerRadiusTopLeft = if (position == 0) dpToPx(12) else 0f
                    updateCornerRadii()
                    updateBackground()
                }
                item.helper.apply {
                    cornerRadiusTopRight = if (position == 0) dpToPx(12) else 0f
                    cornerRadius = -1f
                    updateCornerRadii()
                    updateBackground()
                }
                item.helper.apply {
                    cornerRadiusBottomRight = if (position == results.lastIndex) dpToPx(12) else 0f
                    cornerRadius = -1f
                    updateCornerRadii()
                    updateBackground()
                }
                item.helper.apply {
                    cornerRadiusBottomLeft = if (position == results.lastIndex) dpToPx(12) else 0f
                    cornerRadius = -1f
                    updateCornerRadii()
                    updateBackground()
                }

                root.setOnClickListener(ItemClickListener(scanResult, this@WifiFragment, 1))
            }
        }

        inner class ScanResultViewHolder(val binding: WifiItemBinding) : RecyclerView.ViewHolder(binding.root) {
            /**
             * Inflates the row with its parent for layout params but without attaching it, as
             * RecyclerView adds the view itself.
             */
            constructor(parent: ViewGroup) : this(
                binding = WifiItemBinding.inflate(LayoutInflater.from(parent.context), parent, false)
            )
        }
    }



    /**
     * Property initializers run when the fragment is constructed, so this registration happens
     * before the fragment is created even though setupViews uses it.
     */
    private val permissionLauncher = registerForActivityResult(
        ActivityResultContracts.RequestMultiplePermissions(),
        PermissionResultHandler(reqCode = 22)
    )

    /**
     * Built on first use in setupViews and then reused across view recreations together with
     * concatAdapter.
     */
    private val scanResultAdapter by lazy { ScanResultAdapter() }

    /**
     * 处理 Wi-Fi 扫描结果更新
     */
    private fun handleScanResults() {
        // Tied to viewLifecycleOwner, so the observer is dropped when the view is destroyed and
        // added again by the next setupViews.
        WifiScanner.scanResultsLiveData.observe(viewLifecycleOwner, LiveDataObserver({ results ->
            val visibility = if (results.isNotEmpty()) View.VISIBLE else View.GONE
            headerBinding.connectGroup.visibility = visibility
            updateWifiStatus()

            // The connected network is left out of the list because the header shows it. WifiInfo
            // quotes the SSID, a scan result doesn't.
            val res = results.toMutableList().filter { it.SSID != WifiScanner.getCurrentWifiInfo()?.ssid?.replace("\"", "") }
            scanResultAdapter.results.clear()
            scanResultAdapter.results.addAll(res)
            // The whole list is replaced, so a full refresh is used instead of per-item changes.
            scanResultAdapter.notifyDataSetChanged()

            // The empty check uses the unfiltered results, so a list holding only the connected
            // network does not count as empty.
            if (results.isEmpty()) {
                viewScope.launch {
                    notifyEmptyScanResults()
                }
            }
        }, 0))
    }

    /**
     * Resumes with true on both paths: at once when a connected SSID exists, otherwise after a
     * 1,500 ms main-thread delay that first starts another scan.
     */
    suspend fun notifyEmptyScanResults() = suspendCancellableCoroutine<Boolean> { cond ->
        val connectedWifi = WifiScanner.getCurrentWifiInfo()
        when (connectedWifi?.ssid) {
            null -> Handler(Looper.getMainLooper()).postDelayed({
                WifiScanner.startScan()
                cond.resume(true)
            }, 1_500)
            else -> cond.resume(true)
        }
    }


    /**
     * Inflated once with the list as parent for layout params but not attached, since
     * HeaderAdapter hands the view to the RecyclerView.
     */
    private val headerBinding by lazy { WifiHeaderBinding.inflate(layoutInflater, binding.list, false) }

    /*** 更新 Wi-Fi 状态和显示的 ssid*/
    fun updateWifiStatus() = with(WifiScanner.getCurrentWifiInfo()?.ssid.orEmpty().replace("\"", "")) {

        binding.name.text = ifEmpty { getString(R.string.wifi_not_connected) }
        headerBinding.connectItem.text = ifEmpty { getString(R.string.wifi_not_connected) }
        if (isNotEmpty()) {
            binding.state.text = getString(R.string.connect_successul)
            binding.statebg.setImageResource(R.drawable.wifi_con)
        } else {
            binding.state.text = getString(R.string.no_connection_wifi)
            binding.statebg.setImageResource(R.drawable.wifi_not)
        }
    }

    /**
     * 处理 Wi-Fi 的初始化和启用
     */
    private fun handleWifiInitialization() {
        viewScope.launch {
            // Any exception from building or starting the collector is caught and dropped, so it
            // does not reach the view scope.
            runCatching {
                WifiStateCollector(this@WifiFragment).asFlow().start(lifecycle)
            }
        }
    }

    private fun handleWifiState() {
        WifiScanner.wifiEnabledLiveData.observe(viewLifecycleOwner, LiveDataObserver({ isWifiEnabled ->
            if (isWifiEnabled == true) {
                WifiScanner.startScan()
            } else {
                handleWifiDisabled()
            }
        }, 1))
    }

    /**
     * 处理 Wi-Fi 禁用情况
     */
    private fun handleWifiDisabled() {
        // From Android 10 the Wi-Fi settings panel opens over the app; older versions open the
        // full Wi-Fi settings screen.
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.Q) {
            Intent(Settings.Panel.ACTION_WIFI).also { i ->
                startActivity(i)
            }
        } else {
            startActivity(Intent(Settings.ACTION_WIFI_SETTINGS))
        }
    }

    fun showConnectDialog(result: ScanResult) {
        ConnectDialogFragment().apply {
            // ScanResult is Parcelable, so bundleOf can store it under "wifi"; the dialog is shown
            // through childFragmentManager with the tag "connect".
            setArguments(bundleOf("wifi" to result))
        }.show(childFragmentManager, "connect")
    }
}
