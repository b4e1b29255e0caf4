/*
 * Wraps a list of payload maps as a two-argument function that, when invoked, queues a job on the
 * shared scheduler passing the port and payloads to notify.
 */
package app.jobs

import scheduling.JobScheduler
import vpn.TwoArgumentFunction
import kotlin.jvm.internal.Lambda

class JobLambda(@JvmField val payloads: List<Map<String, Any>>) : Lambda<Unit>(2), TwoArgumentFunction<String?, Int?, Unit> {

  override fun invoke(hostName: String?, port: Int?) {
    // Failures to schedule the job are ignored.
    try {
      JobScheduler.getInstance().execute { notify(port, payloads) }
    } catch (e: Exception) {
    }
  }
}
