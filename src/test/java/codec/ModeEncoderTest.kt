/*
 * Checks the Data Matrix Text and X12 encoders against codewords worked out by hand. encode wraps
 * the message in an EncoderContext, optionally writes a latch codeword first as an earlier step
 * would, runs one ModeEncoder and returns the context. The asserts read the written codewords as
 * ints, pos (the index where encoding stopped) and newEncoding.
 */
package codec

import org.junit.Assert.assertEquals
import org.junit.Assert.assertThrows
import org.junit.Test

/**
 * Codewords worked out by hand from the Text and X12 value tables: values v1 v2 v3 make
 * 1600 v1 + 40 v2 + v3 + 1, written as its high and low byte; 254 is the unlatch.
 */
class ModeEncoderTest {

    /**
     * With no latch, nothing comes before the mode's own codewords, as in the cases that check the
     * unlatch and ending rules.
     */
    private fun encode(mode: Int, message: String, latch: Int? = null): EncoderContext {
        val context = EncoderContext(message)
        latch?.let { context.writeCodeword(it.toChar()) }
        ModeEncoder(mode).encode(context)
        return context
    }

    /**
     * Codewords are stored as chars; code turns each one into its int value.
     */
    private fun EncoderContext.words() = codewords.map { it.code }

    @Test
    fun textAndX12WriteTheirTriplets() {
        // Text latch 239; a b c = 14 15 16 -> 89 233; d e and a Shift 1 pad = 17 18 0 -> 109 17.
        // Five codewords fill a 12x12 symbol: no unlatch.
        assertEquals(listOf(239, 89, 233, 109, 17), encode(ModeEncoder.TEXT, "abcde", 239).words())
        // X12 latch 238; A B C = 14 15 16 -> 89 233; 1 2 3 = 5 6 7 -> 32 56.
        assertEquals(listOf(238, 89, 233, 32, 56), encode(ModeEncoder.X12, "ABC123", 238).words())
    }

    @Test
    fun textShiftsAndEndsByTheRules() {
        // A = Shift 3, 1; b = 15 -> 12 184, which fills the 10x10 symbol: no unlatch
        assertEquals(listOf(239, 12, 184), encode(ModeEncoder.TEXT, "Ab", 239).words())
        // é (233) = Shift 2, Upper Shift (30), i (22) -> 11 7
        assertEquals(listOf(11, 7, 254), encode(ModeEncoder.TEXT, "\u00e9").words())
        // A lone value in the last triplet goes back: d is left for ASCII after the unlatch.
        encode(ModeEncoder.TEXT, "abcd", 239).let {
            assertEquals(listOf(239, 89, 233, 254), it.words())
            // pos 3 is the index of d, the character ASCII picks up.
            assertEquals(3, it.pos)
        }
        // A (two values) would leave d e A one value over: A goes back, d e are padded, and the
        // one codeword left in the 12x12 symbol takes A in ASCII without an unlatch.
        encode(ModeEncoder.TEXT, "abcdeA").let {
            assertEquals(listOf(89, 233, 109, 17), it.words())
            assertEquals(5, it.pos)
        }
        // Six digits cost an unlatch and 3 codewords in ASCII, as many as in Text; ASCII wins the
        // tie, so Text stops after abc.
        encode(ModeEncoder.TEXT, "abc123456", 239).let {
            assertEquals(listOf(239, 89, 233, 254), it.words())
            assertEquals(3, it.pos)
            assertEquals(0, it.newEncoding)
        }
    }

    @Test
    fun x12EndsByTheRulesAndRefusesOtherCharacters() {
        // One codeword left in the 10x10 symbol and one character left: D goes there in ASCII.
        encode(ModeEncoder.X12, "ABCD").let {
            assertEquals(listOf(89, 233), it.words())
            assertEquals(3, it.pos)
        }
        // Lowercase c has no X12 value, so encode throws IllegalArgumentException.
        assertThrows(IllegalArgumentException::class.java) { encode(ModeEncoder.X12, "ABc") }
        // The look-ahead (ZXing's) leaves X12 after O R D, E R * with an unlatch, before the a
        // that X12 can't hold: what ZXing's own X12 step writes.
        encode(ModeEncoder.X12, "ORDER*123*456>aBCDEFGHIJKL*", 238).let {
            // Worked: O R D = 28 31 17 gives 1600·28 + 40·31 + 17 + 1 = 46058 = 179·256 + 234, and
            // E R * = 18 31 1 gives 30042 = 117·256 + 90.
            assertEquals(listOf(238, 179, 234, 117, 90, 254), it.words())
            assertEquals(6, it.pos)
        }
    }
}
