/*
 * Turns characters into small values for a triplet-based encoder, picking the alphabet from the
 * mode passed in. In TEXT mode a character outside the basic set is written as a shift value
 * followed by its code. The X12 mode runs its own loop, writing a triplet after every third value
 * and stopping early when the look-ahead prefers another mode. Its finish then rewinds pos over
 * the characters still held in the buffer and writes an unlatch codeword unless the tail fits
 * exactly.
 */
package codec

import encoder.TripletEncoder
import util.AppHelpers

/**
 * Mode TEXT uses the lowercase-plus-shift alphabet. Any other mode value uses the single-value
 * uppercase alphabet, and only X12 gets its own encode and finish.
 */
internal class ModeEncoder(
    private val mode: Int
) : TripletEncoder(6) {

    /**
     * Returns how many values were appended: 1 or 2 directly, or more through recursion for
     * characters above 127.
     */
    override fun encodeChar(c: Char, sb: StringBuilder): Int {
        when (mode) {
            TEXT -> {
                when (c) {
                    ' ' -> {
                        sb.append('\u0003')
                        return 1
                    }

                    in '0'..'9' -> {
                        // '7' becomes 11; digits take 4 to 13, and lowercase letters take 14 to
                        // 39.
                        sb.append((c - '0' + 4).toChar())
                        return 1
                    }

                    in 'a'..'z' -> {
                        sb.append((c - 'a' + 14).toChar())
                        return 1
                    }

                    else -> {
                        // Control characters use shift 0 followed by their own code, so a tab
                        // appends 0 then 9.
                        if (c.code < 32) {
                            sb.append('\u0000')
                            sb.append(c)
                            return 2
                        }
                        if (c in '!'..'/') {
                            sb.append('\u0001')
                            sb.append((c - '!').toChar())
                            return 2
                        }
                        if (c in ':'..'@') {
                            sb.append('\u0001')
                            // ':' maps to 15 and '@' to 21, following the 15 values used by '!'
                            // through '/'.
                            sb.append((c - ':' + 15).toChar())
                            return 2
                        }
                        if (c in '['..'_') {
                            sb.append('\u0001')
                            // '[' maps to 22 and '_' to 26.
                            sb.append((c - '[' + 22).toChar())
                            return 2
                        }
                        if (c == '`') {
                            sb.append('\u0002')
                            sb.append((c - '`').toChar())
                            return 2
                        }
                        if (c in 'A'..'Z') {
                            sb.append('\u0002')
                            // After '`' takes 0, 'A' to 'Z' take 1 to 26 under shift 2.
                            sb.append((c - 'A' + 1).toChar())
                            return 2
                        }
                        if (c in '{'..'\u007F') {
                            sb.append('\u0002')
                            // '{' maps to 27, and character 127 maps to 31.
                            sb.append((c - '{' + 27).toChar())
                            return 2
                        }
                        // characters above 127 are written as a prefix plus the lower half
                        sb.append('\u0001')
                        sb.append('\u001e')
                        // For 'é' (233) this appends 1 and 30, then 'i' (105) as 22, returning 3.
                        return 2 + encodeChar(c - 128, sb)
                    }
                }
            }

            else -> when (c) {
                ' ' -> sb.append('\u0003')
                in '0'..'9' -> sb.append((c - '0' + 4).toChar())
                in 'A'..'Z' -> sb.append((c - 'A' + 14).toChar())
                '>' -> sb.append('\u0002')
                '*' -> sb.append('\u0001')
                '\r' -> sb.append('\u0000')
                else -> AppHelpers.illegalCharacter(c)
            }
        }
        // Modes other than TEXT reach this line after appending one value.
        return 1
    }

    override fun encode(context: EncoderContext) {
        when (mode) {
            TEXT -> super.encode(context)
            X12 -> {
                val sb = StringBuilder()
                while (context.hasMoreCharacters()) {
                    val c = context.getCurrentChar()
                    // Advance before encoding so that pos stays past every character already held
                    // in sb.
                    context.pos++
                    encodeChar(c, sb)
                    // X12 appends one value per character, so a triplet is ready after every third
                    // character.
                    if (sb.length % 3 != 0) continue
                    TripletEncoder.writeNextTriplet(context, sb)
                    // leave this mode as soon as the look-ahead prefers another one
                    if (AppHelpers.lookAheadTest(context.message, context.pos, encodingMode()) != encodingMode()) {
                        context.newEncoding = 0
                        break
                    }
                }

                // Reached both when the input runs out and after the early break, so leftover
                // characters are handled in both cases.
                finish(context, sb)
            }
            else -> super.encode(context)
        }
    }

    /**
     * TEXT reports 2 and every other mode 3. X12's loop compares the look-ahead result against
     * this value.
     */
    override fun encodingMode(): Int {
        return when (mode) {
            TEXT -> 2
            X12 -> 3
            else -> 3
        }
    }

    override fun finish(context: EncoderContext, sb: StringBuilder) {
        when (mode) {
            TEXT -> super.finish(context, sb)
            X12 -> {
                // Refresh the symbol info first, so that dataCapacity below matches the codewords
                // written so far.
                context.updateSymbolInfo(context.getCodewordCount())

                val available = context.symbolInfo.dataCapacity - context.getCodewordCount()
                // Each listed X12 character appends exactly one value, so rewinding by sb.length
                // hands the unwritten characters back for re-encoding.
                context.pos -= sb.length
                // Counts the input still to encode, leaving out the skipAtEnd characters at the
                // tail.
                val remaining = context.message.length - context.skipAtEnd - context.pos
                // unlatch unless the rest of the input fits exactly into the remaining space
                if (remaining > 1 || available > 1 || remaining != available) {
                    context.writeCodeword('\u00fe')
                }


                // Leaving X12 because the input ran out also ends with newEncoding 0, the same as
                // after the early break.
                if (context.newEncoding < 0) {
                    context.newEncoding = 0
                }
            }
            else -> super.finish(context, sb)
        }
    }

    companion object {
        const val TEXT =0

        const val X12 =1
    }
}
