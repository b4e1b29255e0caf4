/*
 * Keeps the timer text on the VPN page in step with the elapsed connection time. It collects
 * VpnManager's elapsed-seconds flow while the fragment is resumed and formats each value as hours,
 * minutes and seconds.
 */
package app.pages

import android.annotation.SuppressLint
import android.text.format.DateUtils
import androidx.lifecycle.Lifecycle
import androidx.lifecycle.repeatOnLifecycle
import app.settings.VpnManager

class VpnTimeCollector(private val vpnFragment: VpnFragment): SuspendInitializerCollector {

    @SuppressLint("SetTextI18n")
    override suspend fun start() {
        // Collection runs only while the fragment is resumed; it is cancelled on pause and
        // restarted on resume.
        vpnFragment.repeatOnLifecycle(Lifecycle.State.RESUMED){
            VpnManager.elapsedSecondsFlow.collect { elapsed ->
                vpnFragment.stateView.run {
                    // The emitted value is taken as seconds and converted to milliseconds, e.g.
                    // 3725 becomes 3,725,000.
                    var millis = (elapsed * 1000L)
                    // A negative value shows a zeroed timer and skips the formatting;
                    // return@collect ends only this emission, and the next value is still handled.
                    if (millis < 0) {
                        binding.times.text = "00:00:00"
                        return@collect
                    }
                    // Continuing the example: 0 days, 1 hour, 2 minutes, 5 seconds, shown as
                    // "01:02:05".
                    val days = millis / DateUtils.DAY_IN_MILLIS
                    millis -= DateUtils.DAY_IN_MILLIS * days
                    val hours = millis / DateUtils.HOUR_IN_MILLIS
                    millis -= DateUtils.HOUR_IN_MILLIS * hours
                    val minutes = millis / DateUtils.MINUTE_IN_MILLIS
                    millis -= DateUtils.MINUTE_IN_MILLIS * minutes
                    val seconds = millis / 1000
                    val stringBuilder = StringBuilder()
                    // Days fold back into the hour field, so hours can pass 24: 90,000 seconds
                    // gives 1 day and 1 hour, so 25 hours, shown as "25:00:00". Only totals under
                    // ten hours get a leading zero.
                    stringBuilder.append(if (days * 24 + hours < 10) "0$hours" else days * 24 + hours)
                        .append(":")
                        .append(if (minutes < 10) "0" else "").append(minutes)
                        .append(":")
                        .append(if (seconds < 10) "0" else "").append(seconds)
                    binding.times.text = stringBuilder.toString()
                }
            }
        }
    }

}
