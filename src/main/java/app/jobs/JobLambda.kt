package app.jobs

import scheduling.JobScheduler
import vpn.VpnFragment
import kotlin.jvm.internal.Lambda

class JobLambda(@JvmField val payloads: List<Map<String, Any>>) : Lambda<Unit>(2), VpnFragment<String?, Int?, Unit> {

  override fun invoke(hostName: String?, port: Int?) {
    // Failures to schedule the job are ignored.
    try {
      // Only port and payloads reach the scheduled job; hostName goes unused.
      JobScheduler.getInstance().execute { notify(port, payloads) }
    } catch (e: Exception) {
    }
  }
}
