// Stand-in for shadowsocks-android's Profile: the server settings this app fills in, and the id
// ProfileManager gives it.
package com.github.shadowsocks.database

class Profile(
    var host: String = "",
    var name: String? = null,
    var remotePort: Int = 0,
    var method: String = "",
    var password: String = "",
) {
    var id: Long = 0
}
