/*
 * Drives IntegrityChecker.isTampered through ModelPredictor.model, a replaceable function of task,
 * an unused argument and the texts. No model means not tampered, and an "adult" label for the
 * integrity task means tampered. The checks stay in one test because a throwing model changes the
 * checker for the rest of the process.
 */
package integrity

import model.ModelPredictor
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test

class IntegrityCheckerTest {

    // One test, in this order: once the model throws, IntegrityChecker stays silenced.
    @Test
    fun thePredictionDecidesAndAThrowSilencesTheChecker() {
        ModelPredictor.model = null
        assertFalse(IntegrityChecker.isTampered("screen text"))

        ModelPredictor.model = { task, _, texts ->
            if (task == ModelPredictor.Task.MTML_INTEGRITY_DETECT && texts.single() == "screen text") arrayOf("adult") else null
        }
        assertTrue(IntegrityChecker.isTampered("screen text"))

        // a model that throws leaves no status, which counts as tampered once; then the checker is skipped
        ModelPredictor.model = { _, _, _ -> throw IllegalStateException() }
        assertTrue(IntegrityChecker.isTampered("screen text"))
        ModelPredictor.model = { _, _, _ -> arrayOf("adult") }
        assertFalse(IntegrityChecker.isTampered("screen text"))
        // Leaves no model behind for other tests in this process.
        ModelPredictor.model = null
    }
}
