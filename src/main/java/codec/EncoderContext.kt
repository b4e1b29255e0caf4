/*
 * Shared state for one Data Matrix encode: encoders read the message at pos and append codewords.
 * They call updateSymbolInfo as the count grows, so symbolInfo stays large enough.
 */
package codec

import com.google.zxing.datamatrix.encoder.SymbolInfo

/**
 * One Data Matrix encoding run: the message, the read position, the codewords written so far and
 * the smallest symbol that holds them.
 */
class EncoderContext(val message: String) {

    var pos = 0

    /** The encodation to go on with once the current encoder returns; negative until one is chosen. */
    var newEncoding = -1

    /** Characters at the end of the message that are not encoded here. */
    var skipAtEnd = 0

    val codewords = StringBuilder()

    /**
     * lookup(0) yields the smallest symbol; a count that no symbol can hold makes lookup throw
     * IllegalArgumentException.
     */
    var symbolInfo: SymbolInfo = SymbolInfo.lookup(0)
        private set

    /**
     * With a 10-character message and skipAtEnd 2, reading stops once pos reaches 8.
     */
    fun hasMoreCharacters() = pos < message.length - skipAtEnd

    fun getCurrentChar() = message[pos]

    fun writeCodeword(codeword: Char) {
        codewords.append(codeword)
    }

    fun getCodewordCount() = codewords.length

    /** Moves to the smallest symbol that holds count data codewords once the current one doesn't. */
    fun updateSymbolInfo(count: Int) {
        // The symbol only ever grows; a count that still fits leaves it unchanged.
        if (count > symbolInfo.dataCapacity) {
            symbolInfo = SymbolInfo.lookup(count)
        }
    }
}
