/*
 * Measures which servers answer a ping, each in its own child coroutine of the receiver scope.
 * Every server with an address runs the system ping tool, and its summary line is parsed into a
 * rounded average round-trip time. A server with a positive average is appended to the shared
 * result list; the others are only logged.
 */
package app.settings

import androidx.core.os.bundleOf
import app.ads.AdUtils
import com.evtenia.osslory.wifi.vpn.core.model.IpConfig
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.async
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume
import kotlin.math.roundToInt

/**
 * Servers with an empty address are skipped. Each reachable server is added to result in
 * completion order, not list order. Returns once every ping has finished.
 */
suspend fun CoroutineScope.pingServers(
    serverList: Iterable<IpConfig>,
    result: MutableList<IpConfig> 
) = serverList
    .asSequence()
    .filter { it.address.isNotEmpty() }
    .map {server ->
        AdUtils.logEvent(bundleOf("ci" to server.address), "Tim_six_1")
        // toList() starts every ping before the first await, so the pings run concurrently.
        async {
            val address =  server.address
            // The ping runs and its output is read to the end inside this block, on the thread
            // running the async body, and every path resumes the continuation once.
            val delay = suspendCancellableCoroutine<Int> { cont ->
                try {
                    // -c 3 sends three probes and -w 2.2 ends the whole run after 2.2 seconds,
                    // which bounds the wait for each server.
                    val process = Runtime.getRuntime()
                        .exec(arrayOf("ping", "-c", "3", "-w", "2.2", address), null, null)
                    val res = process.inputStream.reader().use { it.readText() }
                    process.destroy()
                    // Average round-trip time taken from the "min/avg/max" summary line
                    if(res.contains("avg")){
                        // For "min/avg/max/mdev = 10.1/12.6/15.0/1.2 ms", the text after " = "
                        // splits on "/" to give "12.6" at index 1, which rounds to 13.
                        cont.resume(res.substring(res.indexOf(" = ")).split("/")[1].toFloat().roundToInt())
                    }else{
                        cont.resume(-1)
                    }
                } catch (e: Exception) {
                    // Output that contains "avg" but has no " = " makes substring throw, and that
                    // case also lands here as -1.
                    cont.resume(-1)
                }
            }
            // An average under 0.5 ms rounds to 0 and counts as a failure, like -1.
            if(delay>0){
                AdUtils.logEvent(bundleOf("ci" to address), "Tim_six_2")
                println("ping $address delay = $delay")
                result.add(server)
            }else{
                println("ping ${server.address}失败")
            }
        }
    }.toList().map { it.await() }
