/*
 * Lets a page describe its long-running setup once and tie it to a lifecycle: wrap it with asFlow,
 * then call start(lifecycle) so the work follows the STARTED state.
 */
package app.pages

import androidx.lifecycle.Lifecycle
import androidx.lifecycle.flowWithLifecycle
import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.collect
import kotlinx.coroutines.flow.flow

/**
 * Setup work of a page that suspends while it runs, such as collecting a flow.
 */
interface SuspendInitializerCollector {
    suspend fun start()
}

/**
 * The work as a cold flow: each collection runs start() once more.
 */
fun SuspendInitializerCollector.asFlow(): Flow<Unit> = flow { start() }

/**
 * Runs the work while the lifecycle is at least STARTED, cancels it below that and starts it again
 * when STARTED is reached once more. Returns only when the lifecycle is destroyed.
 */
suspend fun Flow<Unit>.start(lifecycle: Lifecycle) = flowWithLifecycle(lifecycle).collect()
