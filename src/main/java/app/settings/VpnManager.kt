/*
 * Runs a Shadowsocks VPN connection from one object that binds to the background service when
 * first used and turns its state callbacks into VpnState values on stateFlow. openVpn checks for a
 * network, shows a connecting state for at least three seconds while pickServer chooses a server,
 * and applyProfile makes that server the active profile. It then waits up to twelve seconds for an
 * interstitial before setting the ready state. stateChanged starts a one-second timer on
 * Connected, and on Stopped it resets the elapsed seconds and reopens the VPN when restartOnStop
 * is set.
 */
package app.settings

import util.SharedFlowFactory
import ads.cache.VpnConnectInterstitialCache
import android.annotation.SuppressLint
import android.net.ConnectivityManager
import android.os.SystemClock
import androidx.core.os.bundleOf
import app.ads.AdUtils
import app.pages.showToast
import app.prefs.store.AppScope
import app.vpn.config.RemoteConfigLoader
import state.VpnConnectedState
import state.VpnConnectingState
import state.VpnDisconnectedState
import state.VpnDisconnectingState
import state.VpnErrorState
import state.VpnState
import state.VpnReadyState
import com.github.shadowsocks.Core
import com.github.shadowsocks.aidl.IShadowsocksService
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.evtenia.osslory.wifi.vpn.core.model.IpConfig
import com.timelyi.hha.R
import java.util.Timer
import java.util.concurrent.atomic.AtomicBoolean
import kotlin.random.Random
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.async
import kotlinx.coroutines.delay
import kotlinx.coroutines.flow.MutableStateFlow
import kotlinx.coroutines.launch
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

object VpnManager : ShadowsocksConnection.Callback {
    /**
     * Set to true after a successful server pick and before a delayed stop; nothing in this object
     * sets it back to false.
     */
    val resultScreenPending = AtomicBoolean(false)

    val stateFlow = SharedFlowFactory.sharedFlow<VpnState>()
    /**
     * Reset to 0 whenever the service reports Stopped.
     */
    val elapsedSecondsFlow = MutableStateFlow(0)
    /**
     * 是否在断开后重启
     */
    var restartOnStop: Boolean = false

    private var elapsedTimer: Timer? = null
    val connection = ShadowsocksConnection(true)
    var currentServer: IpConfig? = null
    var connectTime: Long = 0

    /**
     * Every assignment is offered to stateFlow with tryEmit, so the setter can run from callbacks
     * and timer threads without suspending.
     */
    var currentState: VpnState = VpnDisconnectedState
        set(value) {
            field = value
            stateFlow.tryEmit(value)
        }

    init {
        // Runs on first access to the object, so service callbacks reach this object from then on.
        connection.connect(AppScope.getApp(), this)
    }

    var disconnectJob: Job? = null
    fun disconnect() {
        // A restart stops the service at once with no disconnecting state; the Stopped callback
        // then clears the flag and calls openVpn.
        if (restartOnStop) {
            Core.stopService()
        } else {
            currentState = VpnDisconnectingState
            // The 2.2-second delay keeps the disconnecting state on screen, and the flag is set
            // before the service is asked to stop.
            disconnectJob = AppScope.scope.launch {
                delay(2200)
                resultScreenPending.set(true)
                Core.stopService()
            }
        }
    }

    override fun onServiceConnected(service: IShadowsocksService) {
        // The service reports its state as an ordinal; an index outside the enum gives null, so
        // nothing is stopped.
        val state: BaseService.State? = try {
            BaseService.State.values()[service.state]
        } catch (e: Exception) {
            e.printStackTrace()
            null
        }
        // A service that is already connected when the binding is made gets stopped.
        if (state ==BaseService.State.Connected) {
            Core.stopService()
        }
    }

    override fun onServiceDisconnected() {
        super.onServiceDisconnected()
    }

    override fun onBinderDied() {
        super.onBinderDied()
        // Rebinding after the binder dies lets state callbacks arrive again.
        connection.disconnect(AppScope.getApp())
        connection.connect(AppScope.getApp(), this)
    }


    override fun stateChanged(state: BaseService.State, msg: String?, profileName: String?) {
        when (state) {
            BaseService.State.Connected -> {
                AdUtils.logEvent(bundleOf("ci" to currentServer?.address), "Tim_two_3")
                // elapsedRealtime is used so that changes to the wall clock do not affect the
                // connection time.
                connectTime = SystemClock.elapsedRealtime()
                // Cancelling the old timer first leaves only one ticking timer if Connected is
                // reported again.
                elapsedTimer?.cancel()
                elapsedTimer = Timer(false).apply { schedule(ElapsedTimeTask(), 1000, 1000) }
                currentState = VpnConnectedState
            }

            BaseService.State.Stopped -> {
                currentState = VpnDisconnectedState
                elapsedTimer?.cancel()
                elapsedSecondsFlow.value = 0
                // The flag is cleared before openVpn so that the next stop does not trigger
                // another restart.
                if (restartOnStop) {
                    restartOnStop = false
                    openVpn()
                }
            }

            else -> {}
        }
    }

    var openJob: Job? = null
    fun openVpn() {
        // Cancelling the previous attempt stops two connection attempts from running together.
        openJob?.cancel()
        if (!isNetworkAvailable()) {
            showToast(AppScope.getApp().getString(R.string.no_network))
            currentState = VpnErrorState(false)
            return
        }
        AdUtils.logEvent(bundleOf(), "Tim_two_2")
        VpnConnectInterstitialCache.loadAsync()
        openJob = AppScope.scope.launch {
            // runCatching catches and drops any exception in the attempt, including cancellation,
            // and leaves currentState at its last value.
            runCatching {
                currentState = VpnConnectingState
                // The connecting state lasts at least 3 seconds, even when the server pick finishes
                // sooner.
                val connectingUIJob = async { delay(3000) }
                val serverPick = async {
                    withTimeoutOrNull(3000) {
                        pickServer(this@VpnManager) } }
                // 至少等待3秒，再取ping结果
                connectingUIJob.join()
                // A server pick that timed out gives null and fails like a failed one.
                val ready = serverPick.await()
                // This check covers both false and the null that a timeout gives.
                if (ready != true) {
                    showToast(AppScope.getApp().getString(R.string.v_connect_error))
                    currentState = VpnErrorState(false)
                    return@launch
                }
                AdUtils.logEvent(bundleOf(), "Tim_two_4")
                resultScreenPending.set(true)
                // The ready state is set once the interstitial has loaded, or after 12 seconds
                // without it.
                withTimeoutOrNull(12000) { VpnConnectInterstitialCache.loadAsync().join() }
                currentState = VpnReadyState
            }
        }
    }

    @SuppressLint("MissingPermission")
    fun isNetworkAvailable() : Boolean {
        val manager = AppScope.getApp().getSystemService(ConnectivityManager::class.java)
        return manager.activeNetwork != null
    }

    fun applyProfile(ipConfig: IpConfig) {
        currentServer = ipConfig
        val data = Profile(host = ipConfig.address,
            name = ipConfig.name,
            remotePort = runCatching { RemoteConfigLoader.getRemoteServerConfig().port.split("-").random().toInt() }.getOrDefault(0),
            method = RemoteConfigLoader.getRemoteServerConfig().method,
            password = RemoteConfigLoader.getRemoteServerConfig().pwd)
        // Each call creates a new stored profile and switches the service to its id.
        Core.switchProfile(ProfileManager.createProfile(data).id)
    }

    suspend fun pickServer(vpnManager: VpnManager): Boolean {
        // The smart config connects through the whole remote list; any other choice uses only the
        // current server.
        val servers = if (RemoteConfigLoader.currentIpConfig == RemoteConfigLoader.smartServerConfig) {
            RemoteConfigLoader.getRemoteServerConfig().ips
        } else listOf(RemoteConfigLoader.currentIpConfig)
        println("开始ping...")

        if (servers.isEmpty()) {
            println("服务器列表为空")
            return false
        }

        return runCatching {
            val availableServers = ArrayList<IpConfig>()

            withContext(Dispatchers.Default) {
                // Every listed server is added, so availableServers ends up with the same entries
                // as servers.
                servers.forEach { ip ->
                    availableServers.add(ip)
                    println("服务器可用 ${ip.address}")
                }
            }

            if (availableServers.isEmpty()) {
                // runCatching is inline, so this return exits pickServer directly with false.
                return false
            }

            availableServers.random(Random(System.currentTimeMillis())).apply {
                println("选择服务器 $address")
                vpnManager.applyProfile(this)
            }

            // An exception anywhere in the block, for example from applyProfile, makes pickServer
            // return false.
            true
        }.getOrDefault(false)
    }
}
