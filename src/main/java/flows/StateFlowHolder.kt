/*
 * Exposes a MutableStateFlow as a plain Flow, so holders can only collect, while post is the one
 * way to change the value. All collection is delegated to that state flow.
 */
package flows

import kotlinx.coroutines.flow.Flow
import kotlinx.coroutines.flow.MutableStateFlow

/**
 * Holds the latest value posted to it. A collector gets the value held now first (null before any
 * post), then each new one; a value equal to the held one is not passed on again.
 */
class StateFlowHolder private constructor(
    private val state: MutableStateFlow<Any?>
) : Flow<Any?> by state {

    /**
     * Posts value to the collectors.
     */
    fun post(value: Any?) {
        state.value = value
    }

    companion object {
        fun create() = StateFlowHolder(MutableStateFlow(null))
    }
}
