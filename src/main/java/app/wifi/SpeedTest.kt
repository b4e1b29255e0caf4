package app.wifi

import app.prefs.store.AppScope
import java.io.File
import java.io.InputStream
import java.io.RandomAccessFile
import java.util.UUID
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.delay
import kotlinx.coroutines.withContext
import okhttp3.OkHttpClient
import okhttp3.Request

class SpeedTest {

    /**
     * Exceptions inside the read loop are printed and swallowed, and a non-2xx response is closed
     * unread, so both still yield success. The downloaded file is deleted when the test ends.
     */
    suspend fun testSpeed(): Result<Unit> = withContext(Dispatchers.IO) {
        runCatching {
            TransferStats.bytesTransferred.set(0)
            val request = Request.Builder()
                // The "speedtest.url" system property points the download at another server.
                .url("${System.getProperty("speedtest.url", "https://speed.coe.ad.jp.prod.hosts.ooklaserver.net:8080/download")}?nocache=${UUID.randomUUID()}&size=${TransferStats.maxBytes}&guid=${UUID.randomUUID()}")
                .build()
            val call = OkHttpClient().newCall(request)
            val response = call.execute()
            if (response.code in 200..299) {
                var inputStream: InputStream? = null
                var fos: RandomAccessFile? = null
                val tempPath = File(
                    AppScope.getApp().externalCacheDir,
                    "${System.currentTimeMillis()}.temp"
                )
                try {
                    inputStream = response.body?.source()?.inputStream()
                    val byteArray = ByteArray(8192)
                    fos = RandomAccessFile(tempPath, "rw")
                    fos.seek(0)
                    var len: Int? = null
                    // Ends at end of stream, or at once when there is no body stream, since read
                    // then yields null.
                    while (inputStream?.read(byteArray).also { len = it } != -1 && len != null) {
                        // Stop once the size limit is reached or the coroutine is cancelled
                        if (TransferStats.bytesTransferred.get() > TransferStats.maxBytes || coroutineContext[Job]?.isActive == false) {
                            break
                        }
                        fos.write(byteArray, 0, len!!)
                        TransferStats.bytesTransferred.addAndGet(len!!.toLong())
                    }
                } catch (e: Exception) {
                    e.printStackTrace()
                } finally {
                    // Reset in finally so observers see zero after both a normal end and an error.
                    TransferStats.bytesTransferred.set(0)
                    TransferStats.speedFlow.value = 0L
                    kotlin.runCatching { fos?.close() }
                    tempPath.delete()
                    kotlin.runCatching { inputStream?.close() }
                }
            } else response.close()
        }
    }
}

/**
 * Every second, puts the bytes the speed test read in that second on speedFlow, until cancelled.
 * Runs on the IO threads, like the download it samples.
 */
suspend fun sampleSpeed(): Unit = withContext(Dispatchers.IO) {
    var last = TransferStats.bytesTransferred.get()
    while (true) {
        delay(1000)
        val now = TransferStats.bytesTransferred.get()
        TransferStats.speedFlow.value = now - last
        last = now
    }
}
