// Stand-in for shadowsocks-android's ShadowsocksConnection, written from this app's calls: instead
// of binding a service it registers with the in-process Core stand-in, which reports state changes
// to the callback.
package com.github.shadowsocks.aidl

import android.content.Context
import android.os.Handler
import android.os.Looper
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService

class ShadowsocksConnection(private val listenForDeath: Boolean = false) {
    interface Callback {
        fun stateChanged(state: BaseService.State, msg: String?, profileName: String?)
        fun onServiceConnected(service: IShadowsocksService)
        fun onServiceDisconnected() {}
        fun onBinderDied() {}
    }

    internal var callback: Callback? = null
        private set

    /** Like a bind, onServiceConnected arrives later, posted on the main looper. */
    fun connect(context: Context, callback: Callback) {
        if (this.callback != null) return
        this.callback = callback
        Core.connections += this
        Handler(Looper.getMainLooper()).post {
            callback.onServiceConnected(object : IShadowsocksService {
                override val state: Int get() = Core.state.ordinal
            })
        }
    }

    fun disconnect(context: Context) {
        Core.connections -= this
        callback = null
    }
}
