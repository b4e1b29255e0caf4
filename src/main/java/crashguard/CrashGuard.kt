/*
 * Marks objects whose code threw for as long as they live. handleThrowable records the object,
 * ignoring the throwable itself, and isCrashing reports the mark; no call ever removes one.
 */
package crashguard

import java.util.Collections
import java.util.WeakHashMap

/** Remembers the objects whose code threw, so that their callers skip them from then on. */
object CrashGuard {

    /**
     * Weak keys let a marked object still be garbage collected, and the synchronized wrapper lets
     * any thread mark or check.
     */
    private val crashingObjects: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    @JvmStatic
    fun isCrashing(o: Any): Boolean = crashingObjects.contains(o)

    @JvmStatic
    fun handleThrowable(o: Any, e: Throwable) {
        crashingObjects.add(o)
    }
}
