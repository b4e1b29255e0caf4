package crashguard

import shield.CrashShield

/** CrashShield under the names the download and revenue code use. */
object CrashGuard {
    @JvmStatic
    fun isCrashing(o: Any): Boolean = CrashShield.isObjectCrashing(o)

    @JvmStatic
    fun handleThrowable(o: Any, e: Throwable) = CrashShield.handleThrowable(o, e)
}
