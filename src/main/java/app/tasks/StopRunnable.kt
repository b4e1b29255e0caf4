/*
 * Runnable that, when run, only asks the shadowsocks core to stop its service.
 */
package app.tasks

import com.github.shadowsocks.Core

/**
 * Posted when the app goes to the background; if nothing comes back to the front first, it stops
 * the VPN service.
 */
class StopRunnable(private val index: Int) : Runnable {
    override fun run() {
        Core.stopService()
    }
}
