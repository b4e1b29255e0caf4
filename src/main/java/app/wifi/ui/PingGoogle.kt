/*
 * Runs the system ping once and parses its round-trip summary into a whole number of milliseconds,
 * returning -1 on any failure.
 */
package app.wifi.ui

import java.io.IOException
import java.io.InputStreamReader
import kotlin.math.roundToInt

/**
 * 挂起函数
 * @return Int
 */
suspend fun pingGoogle(): Int {
    try {
        // Sends one echo and gives up after a 3.1-second deadline. The "google.ping.host" system
        // property points it at another host.
        val process = Runtime.getRuntime().exec("ping -c 1 -w 3.1 ${System.getProperty("google.ping.host", "google.com")}", null, null)
        // readText blocks until ping exits and closes its output, so this call can last up to the
        // ping deadline.
        val output = InputStreamReader(process.inputStream, Charsets.UTF_8).readText()
        // With no reply, ping prints no rtt summary, so "avg" is absent and the code falls through
        // to -1. Inside the branch, the text is cut at " = " first because the header
        // "min/avg/max/mdev" also has slashes; without the cut, index 1 would be the word "avg".
        if (output.contains("avg")) {
            // From "rtt min/avg/max/mdev = 10.1/12.6/15.0/1.2 ms", the second slash field, 12.6,
            // rounds to 13.
            return output.substring(output.indexOf(" = ")).split("/")[1].toFloat().roundToInt()
        }
    } catch (e: IOException) {
        println("Fail: IOException" + e.message)
    } catch (e: InterruptedException) {
        println("Fail: InterruptedException" + e.message)
    } catch (e: Exception) {
        // Parse failures, such as a number that won't convert or a missing " = ", land here and
        // also give -1.
        e.printStackTrace()
    }
    // -1 means no reply or a failure.
    return -1
}
