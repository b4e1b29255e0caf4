/*
 * Runs ModelPredictor's integrity-detection task on the given string, using a zero-filled array of
 * 30 floats as input. Any label other than "none" counts as tampered, and every throwable goes to
 * CrashGuard.
 */
package integrity

import model.ModelPredictor
import crashguard.CrashGuard

object IntegrityChecker {

    @JvmField
    var checkedOnce = false
    @JvmField
    var detected = false

    /**
     * Returns false when CrashGuard has flagged this object or the outer call throws. A null
     * prediction counts as "none".
     */
    fun isTampered(context: String): Boolean {
        return if (CrashGuard.isCrashing(this)) false
        else try {
            var status: String? = null
            // Checked again, so a flag raised between the two checks skips the prediction.
            if (!CrashGuard.isCrashing(this)) {
                try {
                    status =
                        ModelPredictor.predict(
                            ModelPredictor.Task.MTML_INTEGRITY_DETECT,
                            arrayOf(FloatArray(30)),
                            arrayOf(context)
                        )?.get(0)
                            ?: "none"
                } catch (e: Throwable) {
                    // After this inner catch, status is still null, so the comparison below
                    // returns true.
                    CrashGuard.handleThrowable(this, e)
                }
            }
            "none" != status
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            false
        }
    }
}
