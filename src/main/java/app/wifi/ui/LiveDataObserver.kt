/*
 * LiveData observer that passes every emitted value to the callback; the index picks a branch, but
 * each branch makes the same call.
 */
package app.wifi.ui

import androidx.lifecycle.Observer

internal class LiveDataObserver<T>(
    private val callback: (T) -> Unit,
    private val index: Int
) : Observer<T> {
    override fun onChanged(value: T) {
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
