/*
 * After 100 ms, counts the skip label from 5s down to 1s, then enables it.
 */
package app.wifi.ui

import com.evtenia.osslory.wifi.activity.VGuideActivity
import kotlinx.coroutines.delay

suspend fun VGuideActivity.skipCountdown() {
    delay(100)
    repeat(5) { i ->
        binding.skipText.setText("skip(${5 - i}s)")
        delay(1000)
    }

    binding.skipText.isEnabled = true
    binding.skipText.setText("skip")

}
