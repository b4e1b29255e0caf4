/*
 * Wraps a Continuation<Boolean> as a plain () -> Unit, so a callback that takes no argument can
 * resume a suspended caller with true.
 */
package app.wifi.ui

import kotlin.coroutines.Continuation
import kotlin.coroutines.resume

/**
 * 用于resume继续的lambda
 * @param continuation Continuation<Boolean>
 */
internal class ResumeWithTrue(private val continuation: Continuation<Boolean>): () -> Unit {
    /**
     * Resumes the waiting coroutine with true; a second resume throws IllegalStateException.
     */
    override fun invoke() {
        continuation.resume(true)
    }
}
