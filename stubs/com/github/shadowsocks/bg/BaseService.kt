// Stand-in for shadowsocks-android's BaseService: only the service states this app reads.
package com.github.shadowsocks.bg

object BaseService {
    /**
     * There is no Idle state here, unlike shadowsocks-android, where Idle comes first, so each
     * ordinal here is one lower.
     */
    enum class State {
        Connecting,
        Connected,
        Stopping,
        Stopped,
    }
}
