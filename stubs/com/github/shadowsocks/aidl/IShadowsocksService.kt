// Stand-in for shadowsocks-android's IShadowsocksService binder: the state's ordinal in
// BaseService.State, read from the in-process Core stand-in.
package com.github.shadowsocks.aidl

interface IShadowsocksService {
    val state: Int
}
