package app.util.constants

import androidx.annotation.RestrictTo

/**
 * Holds one constant, restricted to the library group.
 */
@RestrictTo(RestrictTo.Scope.LIBRARY_GROUP)
object LibraryInfo {
    const val VERSION = 0
}
