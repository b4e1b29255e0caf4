/*
 * Holds the platform-dependent helpers. The base addSuppressed looks the method up by reflection
 * on each call; when no method of that name exists, ?. skips the invoke.
 */
package platform

/** Helpers whose best form depends on the platform; subclasses override what theirs offers. */
open class PlatformImplementations {
    /** Adds exception to cause's suppressed ones where Throwable.addSuppressed exists, else does nothing. */
    open fun addSuppressed(cause: Throwable, exception: Throwable) {
        Throwable::class.java.methods.firstOrNull { it.name == "addSuppressed" }?.invoke(cause, exception)
    }
}
