/*
 * Every run stores the whole seconds since VpnManager.connectTime in elapsedSecondsFlow.
 */
package app.settings

import android.os.SystemClock
import java.util.TimerTask

class ElapsedTimeTask : TimerTask() {
    override fun run() {
        // Both values come from the elapsedRealtime clock, and integer division truncates, so
        // 65,400 ms becomes 65.
        VpnManager.elapsedSecondsFlow.value = ((SystemClock.elapsedRealtime() - VpnManager.connectTime) / 1000).toInt()
    }
}
