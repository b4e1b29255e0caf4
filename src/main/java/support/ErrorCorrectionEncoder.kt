package support

import com.google.zxing.common.reedsolomon.GenericGF
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder

/** Reed-Solomon check words over field, written by ZXing's ReedSolomonEncoder. */
class ErrorCorrectionEncoder(field: GenericGF) {

    private val encoder = ReedSolomonEncoder(field)

    /** Replaces the last ecWords entries of words with check words for the entries before them. */
    fun encode(ecWords: Int, words: IntArray) {
        encoder.encode(words, ecWords)
    }
}
