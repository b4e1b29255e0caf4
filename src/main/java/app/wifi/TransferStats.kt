/*
 * Holds the speed test's shared state: an atomic byte count fed by the download, a
 * bytes-per-second flow, and the byte cap.
 */
package app.wifi

import java.text.DecimalFormat
import java.util.concurrent.atomic.AtomicLong
import kotlinx.coroutines.flow.MutableStateFlow

object TransferStats {
    val bytesTransferred = AtomicLong(0)
    val speedFlow = MutableStateFlow(0L)
    val maxBytes = 100_000_000

    /**
     * For example, 1536 gives "1.5Mb" and 1000 gives "1000Kb".
     */
    fun formatBytes(sizeKb: Long): String {
        val isMb = sizeKb >= 1024
        val sizeInfo: String = if (isMb) {
            // 设置输出的格式为 最大存在2位小数, 不存在小数时不显示
            val decimalFormat = DecimalFormat("0.##")
            val number = sizeKb.toFloat() / 1024
            decimalFormat.format(number) + "Mb"
        } else {
            sizeKb.toString() + "Kb"
        }
        return sizeInfo
    }


}
