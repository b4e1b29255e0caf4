/*
 * Checks AdUtils against ZXing and the share bundle format. The Aztec helpers must give the same
 * results as the private Encoder steps they match, which are reached by reflection. The share
 * bundles must hold exactly the fields given. Inputs are built with bits(), so each comparison
 * sees identical bits on both sides.
 */
package app.ads

import android.app.Application
import android.net.Uri
import com.google.zxing.aztec.encoder.Encoder
import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix
import java.util.UUID
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertThrows
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import share.LinkShareData
import share.PhotoShareData
import share.UnsupportedShareData

// These jobs don't go through the app's start-up, so a plain Application hosts them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class AdUtilsTest {

    /** Runs the private step of ZXing's Aztec encoder that has this name. */
    private fun zxing(name: String, vararg args: Any): Any? =
        Encoder::class.java.declaredMethods.single { it.name == name }.apply { isAccessible = true }.invoke(null, *args)

    /**
     * Appends count bits in order, with bit i set where one(i) is true.
     */
    private fun bits(count: Int, one: (Int) -> Boolean) = BitArray().apply { for (i in 0 until count) appendBit(one(i)) }

    @Test
    fun aztecHelpersGiveZxingsResults() {
        val ours = BitMatrix(15)
        // Draws into a 15x15 matrix around centre 7 with size 5; comparing the whole matrix checks
        // every module.
        AdUtils.traceSquare(ours, 7, 5)
        val theirs = BitMatrix(15)
        zxing("drawBullsEye", theirs, 7, 5)
        assertEquals(theirs, ours)

        // each word size has its own field: three data words, four check words, two leading bits
        for (size in intArrayOf(4, 6, 8, 10, 12)) {
            // Bit i is set where i is a multiple of 3 or 7; for size 4 that gives bits 0, 3, 6, 7
            // and 9 of 12.
            val data = bits(3 * size) { it % 3 == 0 || it % 7 == 0 }
            // For size 4: 12 data bits and 30 bits in all.
            assertEquals(zxing("generateCheckWords", data, 7 * size + 2, size), AdUtils.repackBits(data, 7 * size + 2, size))
        }
        // 5 is not among the sizes looped over above, so it has no field and the call must throw.
        assertThrows(IllegalArgumentException::class.java) { AdUtils.repackBits(bits(10) { true }, 20, 5) }

        // runs of ones and zeros longer than a word are stuffed; a short last word is filled with ones
        val runs = bits(29) { it in 3..15 }
        for (size in intArrayOf(4, 6, 8)) {
            assertEquals(zxing("stuffBits", runs, size), AdUtils.groupBits(size, runs))
        }

        // ZXing's private WORD_SIZE table is read by reflection and must match sizeTable element
        // by element.
        val wordSizes = Encoder::class.java.getDeclaredField("WORD_SIZE").apply { isAccessible = true }.get(null)
        assertArrayEquals(wordSizes as IntArray, AdUtils.sizeTable)
    }

    @Test
    fun shareBundlesCarryWhatIsShared() {
        // Every key checked below is this prefix plus a field name.
        val extra = "com.facebook.platform.extra."
        val callId = UUID.randomUUID()
        // ref is null, so REF must be absent rather than stored empty.
        val link = AdUtils.createPlatformShareBundle(
            callId, LinkShareData(Uri.parse("https://example.com/p"), "place", null, listOf("f1")), true
        )!!
        assertEquals("https://example.com/p", link.getString(extra + "LINK"))
        assertEquals("place", link.getString(extra + "PLACE"))
        assertFalse(link.containsKey(extra + "REF"))
        // The third argument is stored as DATA_FAILURES_FATAL.
        assertTrue(link.getBoolean(extra + "DATA_FAILURES_FATAL"))
        assertEquals(arrayListOf("f1"), link.getStringArrayList(extra + "FRIENDS"))

        // an empty friend list is left out, an empty photo list is not
        val photo = Uri.parse("file:///sdcard/a.jpg")
        val photos = AdUtils.createPlatformShareBundle(callId, PhotoShareData(listOf(photo), friendIds = emptyList()), false)!!
        assertEquals(arrayListOf(photo.toString()), photos.getStringArrayList(extra + "PHOTOS"))
        assertFalse(photos.containsKey(extra + "FRIENDS"))
        val noPhotos = AdUtils.createPlatformShareBundle(callId, PhotoShareData(emptyList()), false)!!
        assertEquals(arrayListOf<String>(), noPhotos.getStringArrayList(extra + "PHOTOS"))

        // Unsupported content gives no bundle at all.
        assertNull(AdUtils.createPlatformShareBundle(callId, UnsupportedShareData(), false))
    }
}
