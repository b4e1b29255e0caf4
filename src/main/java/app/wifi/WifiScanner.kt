/*
 * Wraps the system WifiManager as a singleton. It requests scans and publishes the filtered scan
 * list and the Wi-Fi on/off state through LiveData. Connection states go to wifiStateFlow.
 * WifiStateReceiver links these together: a scan-results broadcast triggers refreshScanResults, a
 * Wi-Fi state broadcast updates wifiEnabledLiveData, and a network-state broadcast posts a
 * WifiConnectionState.
 */
package app.wifi

import android.annotation.SuppressLint
import android.content.BroadcastReceiver
import android.content.Context
import android.content.Intent
import android.net.ConnectivityManager
import android.net.wifi.ScanResult
import android.net.wifi.WifiInfo
import android.net.wifi.WifiManager
import androidx.lifecycle.MutableLiveData
import app.prefs.store.AppScope
import flows.StateFlowHolder
import util.AppHelpers

object WifiScanner {
    val scanResultsLiveData = MutableLiveData<List<ScanResult>>()
    val wifiEnabledLiveData = MutableLiveData<Boolean>()
    /**
     * Fetched from the system only on first access.
     */
    val connectivityManager: Lazy<ConnectivityManager> = lazy {
        AppScope.getApp().getSystemService(Context.CONNECTIVITY_SERVICE) as ConnectivityManager
    }

    /**
     * Only requests a scan. Results arrive later through SCAN_RESULTS_AVAILABLE_ACTION, which the
     * receiver turns into a refreshScanResults call.
     */
    fun startScan() {
        val wifiManager: WifiManager = AppScope.getApp().getSystemService(Context.WIFI_SERVICE) as WifiManager
        wifiManager.startScan()
    }

    @SuppressLint("MissingPermission")
    fun refreshScanResults() {
        val results = arrayListOf<ScanResult>()
        // If reading the Wi-Fi state throws, nothing is posted. If Wi-Fi is off, an empty list is
        // posted so that observers clear their lists.
        val isWifiEnabled = runCatching {
            (AppScope.getApp().getSystemService(Context.WIFI_SERVICE) as? WifiManager)?.isWifiEnabled == true
        }.getOrElse {
            return
        }
        if (!isWifiEnabled) {
            scanResultsLiveData.postValue(results)
            return
        }
        // Any exception while reading results is swallowed, and in that case nothing is posted.
        kotlin.runCatching {
            val sysWifiManager = AppScope.getApp().getSystemService(Context.WIFI_SERVICE) as WifiManager
            // getCurrentWifiInfo is queried for each result. When not connected it returns null,
            // so no network is dropped as the current one.
            sysWifiManager.scanResults?.forEach { scanResult ->
                val hasSSID = scanResult.SSID.length > 0
                // WifiInfo quotes the SSID, a scan result doesn't.
                val isConnectedSSID = scanResult.SSID == getCurrentWifiInfo()?.ssid?.replace("\"", "")
                val shouldAdd = hasSSID && !isConnectedSSID
                if (shouldAdd) results.add(scanResult)
            }
            // Results are sorted with the strongest signal first: a level of -40 dBm comes before
            // -70 dBm.
            if (results.size > 1) {
                results.sortByDescending { it.level }
            }
            scanResultsLiveData.postValue(results)
        }
    }

    /**
     * Connects to result with password; true once connected to it (see ConnectWifiTask).
     */
    suspend fun connect(result: ScanResult, password: String): Boolean =
        ConnectWifiTask(result, password).connectWifi()

    fun getWifiManager(): WifiManager {
        return AppScope.getApp().getSystemService(Context.WIFI_SERVICE) as WifiManager
    }

    /**
     * Receives the WifiConnectionState values posted by WifiStateReceiver.
     */
    val wifiStateFlow = StateFlowHolder.create()
    val wifiReceiver = WifiStateReceiver()

    fun getIpAddress(): String {
        val wifiManager = getWifiManager()
        val connectionInfo = wifiManager.connectionInfo
        val ipAddress = connectionInfo?.ipAddress ?: 0
        val ip1 = ipAddress and 0xff
        val ip2 = (ipAddress shr 8) and 0xff
        val ip3 = (ipAddress shr 16) and 0xff
        val ip4 = (ipAddress shr 24) and 0xff
        return "$ip1.$ip2.$ip3.$ip4"
    }

    // 获取当前已连接的 Wi-Fi 信息
    fun getCurrentWifiInfo(): WifiInfo? {
        val wifiManager = AppScope.getApp().getSystemService(Context.WIFI_SERVICE) as? WifiManager
        val wifiInfo = wifiManager?.connectionInfo
        // Returns the info only when both BSSID and SSID are non-empty; otherwise it reports no
        // connection.
        return if (wifiInfo?.bssid.isNullOrEmpty() || wifiInfo?.ssid.isNullOrEmpty()) {
            null
        } else {
            wifiInfo
        }
    }

    // 监听 Wi-Fi 状态改变的接收器
    class WifiStateReceiver : BroadcastReceiver() {

        /**
         * A null intent and any unlisted action are ignored.
         */
        override fun onReceive(context: Context?, intent: Intent?) {
            if (intent == null) return
            when (intent.action) {
                WifiManager.WIFI_STATE_CHANGED_ACTION -> {
                    // A missing extra defaults to DISABLED, which posts false.
                    val wifiState = intent.getIntExtra(WifiManager.EXTRA_WIFI_STATE, WifiManager.WIFI_STATE_DISABLED)
                    when (wifiState) {
                        WifiManager.WIFI_STATE_ENABLED -> {
                            AppHelpers.logWifi("wifi is opened")
                            wifiEnabledLiveData.postValue(true)
                        }

                        // The transitional ENABLING and DISABLING states are only logged; the
                        // LiveData changes only on the final ENABLED or DISABLED states.
                        WifiManager.WIFI_STATE_ENABLING -> AppHelpers.logWifi("wifi is opening")
                        WifiManager.WIFI_STATE_DISABLED -> {
                            AppHelpers.logWifi("wifi is closed")
                            wifiEnabledLiveData.postValue(false)
                        }

                        WifiManager.WIFI_STATE_DISABLING -> AppHelpers.logWifi("wifi is closing")
                        else -> AppHelpers.logWifi("wifi state unknow")
                    }
                }

                WifiManager.SCAN_RESULTS_AVAILABLE_ACTION -> {
                    intent.getBooleanExtra(WifiManager.EXTRA_RESULTS_UPDATED, false)
                    // Refreshes on every scan broadcast.
                    refreshScanResults()
                }

                WifiManager.NETWORK_STATE_CHANGED_ACTION -> {
                    // The NetworkInfo extra may be absent, in which case null is passed and the
                    // result is Unknown.
                    handleWifiStateChange(intent.getParcelableExtra(WifiManager.EXTRA_NETWORK_INFO))
                }
            }
        }

        // 处理 Wi-Fi 状态改变
        private fun handleWifiStateChange(wifiInfo: android.net.NetworkInfo?) {
            // Every network state maps to a WifiConnectionState on wifiStateFlow. A null info or any
            // unlisted state posts Unknown.
            when (wifiInfo?.state) {
                android.net.NetworkInfo.State.CONNECTED -> {
                    AppHelpers.logWifi(wifiInfo.toString()) // 连接成功时输出 Wi-Fi 信息
                    wifiStateFlow.post(WifiConnectionState.Connected)
                    AppHelpers.logWifi("wifi is connected")

                }

                android.net.NetworkInfo.State.CONNECTING -> {
                    AppHelpers.logWifi("wifi is connecting ")
                    AppHelpers.logWifi(wifiInfo.toString())
                    wifiStateFlow.post(WifiConnectionState.Connecting)
                }

                android.net.NetworkInfo.State.DISCONNECTING -> {
                    AppHelpers.logWifi("wifi  is disconnecting")
                    AppHelpers.logWifi(wifiInfo.toString())
                    wifiStateFlow.post(WifiConnectionState.Disconnecting)
                }

                android.net.NetworkInfo.State.DISCONNECTED -> {
                    AppHelpers.logWifi("wifi is disconnected")
                    AppHelpers.logWifi(wifiInfo.toString())
                    wifiStateFlow.post(WifiConnectionState.Disconnected)
                }

                else -> {
                    wifiStateFlow.post(WifiConnectionState.Unknown)
                }
            }
        }

    }
}
