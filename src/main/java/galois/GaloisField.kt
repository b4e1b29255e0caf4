package galois

import com.google.zxing.common.reedsolomon.GenericGF

/** The Aztec Galois fields by the word size of their check words. */
object GaloisField {
    @JvmField
    val WORD_SIZE_4: GenericGF = GenericGF.AZTEC_PARAM

    @JvmField
    val WORD_SIZE_6: GenericGF = GenericGF.AZTEC_DATA_6

    @JvmField
    val WORD_SIZE_8: GenericGF = GenericGF.AZTEC_DATA_8

    @JvmField
    val WORD_SIZE_10: GenericGF = GenericGF.AZTEC_DATA_10

    @JvmField
    val WORD_SIZE_12: GenericGF = GenericGF.AZTEC_DATA_12
}
