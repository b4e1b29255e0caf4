/*
 * Packs the characters of a Data Matrix message into two-codeword triplets. encode passes each
 * character through the subclass's encodeChar into one buffer, writes whole triplets with
 * writeNextTriplet, and asks the look-ahead whether to leave. finish then writes the tail and the
 * unlatch. The context's pos moves with the buffer, forward in encode and back in finish, so the
 * two must stay in step.
 */
package encoder

import codec.EncoderContext
import util.AppHelpers

/**
 * Base of the Data Matrix encodations that pack three values of 0..39 into two codewords (C40,
 * Text, X12). encodation is the mode number that encodingMode() reports unless a subclass reports
 * its own.
 */
abstract class TripletEncoder(private val encodation: Int) {

    /** Appends the values of c to sb and returns how many were appended. */
    abstract fun encodeChar(c: Char, sb: StringBuilder): Int

    /** The encodation number that the look-ahead result is compared with. */
    open fun encodingMode(): Int = encodation

    /**
     * Encodes until the message ends or, where whole characters fill the triplets, the look-ahead
     * prefers another encodation.
     */
    open fun encode(context: EncoderContext) {
        val sb = StringBuilder()
        while (context.hasMoreCharacters()) {
            encodeChar(context.getCurrentChar(), sb)
            // pos moves past the character first, so the look-ahead starts at the next one.
            context.pos++
            // Triplets are written only at a character boundary, so finish can give characters back.
            if (sb.length % 3 != 0) continue
            while (sb.isNotEmpty()) writeNextTriplet(context, sb)
            // 0 is ASCII in lookAheadTest's numbering; finish still runs after the break and
            // writes the unlatch.
            if (AppHelpers.lookAheadTest(context.message, context.pos, encodingMode()) != encodingMode()) {
                context.newEncoding = 0
                break
            }
        }
        finish(context, sb)
    }

    /**
     * Writes what is left and returns to ASCII. Characters that would leave a lone value in the last
     * triplet go back to the message, two values are padded with a Shift 1. The unlatch is left out
     * only when the symbol ends here or its last codeword takes the one character left in ASCII.
     */
    open fun finish(context: EncoderContext, sb: StringBuilder) {
        while (sb.length % 3 == 1) {
            // Each pass steps back one character and removes as many values as it added, counted
            // by encoding it again into a scratch buffer. For example, 4 values whose last
            // character gave 1 become 3 and the loop stops; if that character gave 2, 2 remain and
            // are padded below.
            context.pos--
            sb.setLength(sb.length - encodeChar(context.getCurrentChar(), StringBuilder()))
        }
        // For example, values 5 and 7 become 1600*5 + 40*7 + 0 + 1 = 8281, written as codewords 32
        // and 89.
        if (sb.length % 3 == 2) sb.append('\u0000')
        while (sb.isNotEmpty()) writeNextTriplet(context, sb)

        // Chooses the symbol size for the codewords written so far, so that dataCapacity below is
        // the one that applies.
        context.updateSymbolInfo(context.getCodewordCount())
        val available = context.symbolInfo.dataCapacity - context.getCodewordCount()
        val remaining = context.message.length - context.skipAtEnd - context.pos
        // For example, with capacity 10, 9 codewords written and one ASCII character left, no
        // unlatch is written and that character takes the last codeword. With two characters left,
        // or one above 127, 254 is written.
        if (remaining != available || remaining > 1 || (remaining == 1 && context.getCurrentChar().code > 127)) {
            context.writeCodeword('\u00fe')
        }
        // Only a negative value is replaced, so an encodation already chosen is kept.
        if (context.newEncoding < 0) {
            context.newEncoding = 0
        }
    }

    companion object {
        /** Writes the first three values of sb as two codewords, 1600 v1 + 40 v2 + v3 + 1, and drops them. */
        fun writeNextTriplet(context: EncoderContext, sb: StringBuilder) {
            // Every value is below 40, so value is at most 1600*39 + 40*39 + 39 + 1 = 64000, which
            // fits in two bytes.
            val value = 1600 * sb[0].code + 40 * sb[1].code + sb[2].code + 1
            context.writeCodeword((value / 256).toChar())
            context.writeCodeword((value % 256).toChar())
            sb.delete(0, 3)
        }
    }
}
