package integrity

import model.ModelPredictor
import shield.CrashShield

object IntegrityChecker {

    @JvmField
    var checkedOnce = false
    @JvmField
    var detected = false

    /**
     * Returns false when CrashShield has flagged this object or the outer call throws. A null
     * prediction counts as "none".
     */
    fun isTampered(context: String): Boolean {
        return if (CrashShield.isObjectCrashing(this)) false
        else try {
            // If predict throws, status stays null, which differs from "none", so the method
            // returns true.
            var status: String? = null
            if (!CrashShield.isObjectCrashing(this)) {
                try {
                    status =
                        ModelPredictor.predict(
                            ModelPredictor.Task.MTML_INTEGRITY_DETECT,
                            arrayOf(FloatArray(30)),
                            arrayOf(context)
                        )?.get(0)
                            ?: "none"
                } catch (ignore: Throwable) {
                    CrashShield.handleThrowable(this, ignore)
                }
            }
            "none" != status
        } catch (ignore: Throwable) {
            CrashShield.handleThrowable(this, ignore)
            false
        }
    }
}
