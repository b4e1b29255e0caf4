package shield

import java.util.Collections
import java.util.WeakHashMap

/** Remembers the objects whose code threw, so that their callers skip them from then on. */
object CrashShield {

    private val crashingObjects: MutableSet<Any> = Collections.synchronizedSet(Collections.newSetFromMap(WeakHashMap()))

    @JvmStatic
    fun isObjectCrashing(o: Any): Boolean = crashingObjects.contains(o)

    @JvmStatic
    fun handleThrowable(o: Any, e: Throwable) {
        crashingObjects.add(o)
    }
}
