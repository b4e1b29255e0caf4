/*
 * Delegates execute to one single-thread executor held in the companion, so every caller of
 * getInstance feeds the same queue.
 */
package scheduling

import java.util.concurrent.Executor
import java.util.concurrent.Executors

/** Runs the jobs it is handed off the caller's thread, one after another in the order given. */
class JobScheduler private constructor(executor: Executor) : Executor by executor {
    companion object {
        private val instance = JobScheduler(Executors.newSingleThreadExecutor())

        @JvmStatic
        fun getInstance() = instance
    }
}
