package app.wifi.ui

import androidx.lifecycle.Observer

internal class LiveDataObserver(
    private val callback: (Any?) -> Unit,
    private val index: Int
) : Observer<Any?> {
    override fun onChanged(value: Any?) {
        // Every index forwards the value to the callback unchanged, including null.
        when (index) {
            0 -> {
                callback(value)
            }
            1 -> {
                callback(value)
            }
            else -> {
                callback(value)
            }
        }
    }
}
