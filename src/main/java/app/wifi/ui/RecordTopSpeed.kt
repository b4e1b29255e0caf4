/*
 * Starts speed sampling in the activity's lifecycleScope, then suspends on
 * TransferStats.speedFlow. Each bytes-per-second value becomes kilobytes per second, is logged,
 * and raises the activity's topSpeed when it beats it.
 */
package app.wifi.ui

import androidx.lifecycle.lifecycleScope
import app.wifi.TransferStats
import app.wifi.sampleSpeed
import com.evtenia.osslory.wifi.activity.WifiMeasureActivity
import kotlinx.coroutines.flow.collectLatest
import kotlinx.coroutines.launch

suspend fun WifiMeasureActivity.recordTopSpeed() {

    // Sampling runs in its own coroutine because collectLatest below suspends until the flow ends
    // or the scope is cancelled.
    lifecycleScope.launch {
        sampleSpeed()
    }
    TransferStats.speedFlow.collectLatest { bytesPerSecond ->
        val kbPerSecond = bytesPerSecond / 1024
        println("测速:${TransferStats.formatBytes(kbPerSecond)}")
        // keep the highest speed seen so far
        if (kbPerSecond > topSpeed) {
            topSpeed = kbPerSecond.toInt()
        }

    }
}
