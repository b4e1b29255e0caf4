// Stand-in for shadowsocks-android's Core, written from this app's calls: no tunnel is built. The
// service state lives in this process; each change is posted on the main looper to the callbacks
// of the connected ShadowsocksConnections.
package com.github.shadowsocks

import android.app.Application
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.aidl.ShadowsocksConnection
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import kotlin.reflect.KClass

object Core {
    lateinit var app: Application
    lateinit var configureClass: KClass<out Any>

    internal var state = BaseService.State.Stopped
    internal val connections = mutableListOf<ShadowsocksConnection>()
    private var profile: Profile? = null
    private val handler = Handler(Looper.getMainLooper())

    fun init(app: Application, configureClass: KClass<out Any>) {
        this.app = app
        this.configureClass = configureClass
    }

    fun switchProfile(id: Long) {
        profile = ProfileManager.getProfile(id)
    }

    /** Without a profile the service stops at once, as a start that fails. */
    fun startService() {
        val current = profile
        if (current == null) {
            report(BaseService.State.Stopped, "no profile", null)
            return
        }
        // The library's startService starts the VPN service, whose states then arrive over its
        // binder; this one only queues Connecting and Connected at once, so one idle delivers
        // both.
        report(BaseService.State.Connecting, null, current.name)
        report(BaseService.State.Connected, null, current.name)
    }

    fun stopService() {
        report(BaseService.State.Stopping, null, profile?.name)
        report(BaseService.State.Stopped, null, profile?.name)
    }

    private fun report(newState: BaseService.State, msg: String?, profileName: String?) {
        handler.post {
            state = newState
            connections.toList().forEach { it.callback?.stateChanged(newState, msg, profileName) }
        }
    }
}
