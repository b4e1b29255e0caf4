/*
 * Adds a Lifecycle check that is true only in the RESUMED state.
 */
package app.prefs.store

import androidx.lifecycle.Lifecycle

fun Lifecycle.isResumed(): Boolean =
    currentState.isAtLeast(
        Lifecycle.State.RESUMED
    )
