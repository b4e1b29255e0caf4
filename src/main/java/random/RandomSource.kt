package random

import kotlin.random.Random

/**
 * Random.Default is one shared generator, so every caller draws from the same sequence.
 */
object RandomSource {
    /**
     * The shared random source the debug paths draw from.
     */
    val DEFAULT: Random = Random.Default
}
