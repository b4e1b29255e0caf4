/*
 * Builds hot flows with a practically unbounded buffer, so emitters never suspend; a slow
 * collector makes the buffer grow instead.
 */
package util

import kotlinx.coroutines.flow.MutableSharedFlow

object SharedFlowFactory {
    /**
     * tryEmit always succeeds and each value reaches the collectors present at that moment, in
     * order. Nothing is replayed, so a new collector only sees values emitted after it started.
     */
    fun <T> sharedFlow(): MutableSharedFlow<T> = MutableSharedFlow(extraBufferCapacity = Int.MAX_VALUE)
}
