/*
 * Decides whether an ad may be shown and keeps the daily show and click counters in the preference
 * store. The limits come from the remote ad config, and ads pause for 48 hours after the stored
 * double-click time. The two counter getters share one stored date: the first of them to run on a
 * new day writes today's date and zeroes both counters. Store reads block the calling thread
 * through runBlocking. The object also logs analytics events, builds share bundles, packs bits
 * into check-protected words or stuffed words, marks squares on a bit matrix, and holds attribute
 * id arrays.
 */
package app.ads

import android.os.Bundle

import com.google.firebase.analytics.FirebaseAnalytics
import com.timelyi.hha.R

import java.text.SimpleDateFormat
import java.util.Locale
import java.util.UUID

import util.AppHelpers

import kotlinx.coroutines.runBlocking

import com.google.zxing.common.BitArray
import com.google.zxing.common.BitMatrix

import config.BuildConfig

import com.google.zxing.common.reedsolomon.GenericGF

import support.BundleUtils
import com.google.zxing.common.reedsolomon.ReedSolomonEncoder

import app.prefs.store.AppScope
import app.prefs.store.readStoredLong
import app.prefs.store.readStoredString
import app.prefs.store.StoreManager

import share.LinkShareData
import share.PhotoShareData
import share.ShareData
import share.UnsupportedShareData

import social.ShareUtils

object AdUtils {
    /**
     * Returns the "show-count" value from the remote ad config; if loading the config or reading
     * the key throws anything, the fixed fallback is used instead.
     */
    fun getShowCount(): Int {
        return try {
            RemoteAdConfigLoader.loadRemoteAdConfig().getInt("show-count")
        } catch (t: Throwable) {
            30 // 默认最多显示30次
        }
    }

    /**
     * Returns the "click-count" value from the remote ad config, with a fixed fallback on any
     * Throwable, the same way as getShowCount.
     */
    fun getClickCount(): Int {
        return try {
            RemoteAdConfigLoader.loadRemoteAdConfig().getInt("click-count")
        } catch (t: Throwable) {
            8 // 默认最多点击8次
        }
    }

    /**
     * Compares the stored "latest_show_date" with today's date string; an empty stored date never
     * matches, so the first call ever also resets.
     */
    fun getTodayClickedCount(): Int {
        // 如果需要重置次数
        if (runBlocking { readStoredString("latest_show_date", "") } != getTodayDate()) {
            StoreManager.saveValue(getTodayDate(), "latest_show_date")
            StoreManager.saveValue(0, "today_showed_ad_count")
            StoreManager.saveValue(0, "today_clicked_ad_count")
            // Both counters were just written as zero, so 0 is returned without reading the store
            // again.
            return 0
        }

        return StoreManager.getInt("today_clicked_ad_count")
    }

    /**
     * Uses the same date check and reset as getTodayClickedCount, so a new day is detected by
     * whichever of the two is called first.
     */
    fun getTodayShowedCount(): Int {
        // 如果需要重置次数
        if (runBlocking { readStoredString("latest_show_date", "") } != getTodayDate()) {
            StoreManager.saveValue(getTodayDate(), "latest_show_date")
            StoreManager.saveValue(0, "today_showed_ad_count")
            StoreManager.saveValue(0, "today_clicked_ad_count")
            return 0
        }

        return StoreManager.getInt("today_showed_ad_count")
    }

    /**
     * 能否展示广告
     * @return true: 可以展示，false：不可以展示
     */
    fun canShowAd(): Boolean {
        // Either limit reached blocks the ad. Because of short-circuit evaluation, the showed
        // count and show limit are not read when the click limit is already reached.
        if (
            getTodayClickedCount() >= getClickCount()
            || getTodayShowedCount() >= getShowCount()
        ) {
            return false
        }
        // A missing "doubleClickedTime" reads as 0L, so the time check below passes when no double
        // click was ever stored.
        val lastDoubleClickedTime = runBlocking { readStoredLong("doubleClickedTime", 0L) }
        // 3600_000L * 48 is 172,800,000 ms, which is 48 hours. A double click stored 47 hours ago
        // keeps this false; one stored 48 hours or more ago lets the ad through.
        return System.currentTimeMillis() - lastDoubleClickedTime >= 3600_000L * 48
    }

    fun getTodayDate(): String {
        // Formats the current time in the device's default time zone, so the day changes at local
        // midnight; a new formatter is built on each call.
        return SimpleDateFormat("yyyy-MM-dd", Locale.getDefault()).format(System.currentTimeMillis())
    }

    /**
     * In debug builds, writes one log line holding the event name and every key -> value pair of
     * the bundle; an empty bundle logs the name only.
     */
    fun logEvent(param: Bundle, eventName: String) {
        if (BuildConfig.DEBUG) {
            val sb = StringBuilder()
            sb.append("打点：$eventName")

            if (!param.isEmpty) {
                sb.append("\t参数: " + param.keySet().joinToString(",", transform = { key ->
                    "$key -> ${param.get(key)}"
                }))
            }
            AppHelpers.logDebug(sb.toString(), "TimelyEvent")
        }
        // Runs in every build type, not only in debug builds, and always uses the application
        // context from AppScope.
        FirebaseAnalytics.getInstance(AppScope.getApp()).logEvent(eventName, param)
    }

    /**
     * Marks square outlines centred on (x, x), with half-sides 0, 2, 4 and so on, while the
     * half-side is below y. Then it marks three cells near each of three corners at distance y.
     * Example with x 5 and y 4: half-side 0 sets (5,5), and half-side 2 draws the ring from 3 to
     * 7. The corner marks then set (1,1), (2,1), (1,2), (9,1), (9,2) and (9,8).
     */
    fun traceSquare(matrix: BitMatrix, x: Int, y: Int) {
        var size = 0
        while (size < y) {
            for (i in x - size..x + size) {
                matrix.set(i, x - size)
                matrix.set(i, x + size)
                matrix.set(x - size, i)
                matrix.set(x + size, i)
            }
            size += 2
        }
        // x1 and x2 are the low and high edges at distance y from the centre. They use the same
        // value on both axes, so these marks sit outside the last ring drawn.
        val x1 = x - y
        matrix.set(x1, x1)
        matrix.set(x1 + 1, x1)
        matrix.set(x1, x1 + 1)
        val x2 = x + y
        matrix.set(x2, x1)
        matrix.set(x2, x1 + 1)
        matrix.set(x2, x2 - 1)
    }

    /**
     * Packs bits into words, lets the encoder add check words and returns exactly totalBits bits.
     * Only word sizes 4, 6, 8, 10 and 12 are accepted; any other size throws
     * IllegalArgumentException.
     */
    fun repackBits(bits: BitArray, totalBits: Int, wordSize: Int): BitArray {
        // Integer division drops any trailing bits that do not fill a whole word, so they are left
        // out of both the data words and the check words.
        val dataWords = bits.size / wordSize
        val errorCorrector: ReedSolomonEncoder = when (wordSize) {
            4 -> ReedSolomonEncoder(GenericGF.AZTEC_PARAM)
            6 -> ReedSolomonEncoder(GenericGF.AZTEC_DATA_6)
            8 -> ReedSolomonEncoder(GenericGF.AZTEC_DATA_8)
            10 -> ReedSolomonEncoder(GenericGF.AZTEC_DATA_10)
            12 -> ReedSolomonEncoder(GenericGF.AZTEC_DATA_12)
            else -> throw IllegalArgumentException("Unsupported word size " + wordSize)
        }
        // totalBits must be at least bits.size, or the data words overrun correctedWords. Example:
        // 24 bits, word size 6 and totalBits 40 give 4 data words, 6 words in total, 2 check words
        // and 4 leading zero bits.
        val correctedWordsLength = totalBits / wordSize


        val correctedWords = IntArray(correctedWordsLength)

        // Each word is read most significant bit first; with word size 4, the bits 1011 give the
        // value 8 + 2 + 1 = 11.
        for (i in 0 until bits.size / wordSize) {
            var value = 0
            for (j in 0 until wordSize) {
                if (bits.get(i * wordSize + j)) {
                    value += 1 shl (wordSize - j - 1)
                }
            }
            correctedWords[i] = value
        }

        // Fill the words after the data words with error correction codes
        errorCorrector.encode(
            correctedWords,
            correctedWordsLength - dataWords
        )

        // Leading zero bits absorb a totalBits that is not a multiple of the word size, so the
        // result is exactly totalBits bits long.
        val paddingBits = totalBits % wordSize
        val result = BitArray()
        result.appendBits(0, paddingBits)
        for (i in 0 until correctedWordsLength) {
            result.appendBits(
                correctedWords[i],
                wordSize
            )
        }
        return result


    }

    /**
     * Splits bits into words of wordSize bits, most significant bit first, so that no
     * written word is all zeros or all ones. Example with 4: 00001011 becomes 0001 0101 1110.
     */
    fun groupBits(
        wordSize: Int,
        bits: BitArray
    ): BitArray {
        // mask has every bit of the word set except the lowest; with word size 4, wordValues is 16
        // and mask is 14 (1110).
        val wordValues = 1 shl wordSize
        val mask = wordValues - 2
        val size = bits.size
        val out = BitArray()

        var i = 0
        while (i < size) {
            var value = 0
            var j = 0
            while (j < wordSize) {
                // Padding
                if (i + j >= size || bits.get(i + j)) {
                    value = value or (1 shl (wordSize - 1 - j))
                }
                j++
            }
            if (value and mask == mask) {
                // All upper bits are set: write the word with its lowest bit cleared and reuse that bit
                out.appendBits(
                    value and mask,
                    wordSize
                )
                // With i-- and the i += wordSize below, the next word starts at the bit just
                // replaced, so no input bit is lost.
                i--
            } else if (value and mask != 0) {
                out.appendBits(
                    value,
                    wordSize
                )
            } else {
                // All upper bits are zero, so the lowest bit is forced to 1 and, as in the first
                // branch, the replaced input bit is read again as the start of the next word.
                out.appendBits(
                    value or 1,
                    wordSize
                )
                i--
            }
            // Each pass consumes wordSize bits, or one fewer after a stuffed word, so
            // the output can be longer than the input.
            i += wordSize
        }

        return out
    }
    /**
     * Copies the link, place id and ref of any share content into a bundle under the platform
     * extra keys. The data-failures flag is always stored.
     */
    fun createShareBundle(content: ShareData, dataFailuresFatal: Boolean): Bundle {
        val shareBundle = Bundle()
        BundleUtils.putLink(shareBundle, "com.facebook.platform.extra.LINK", content.link)
        BundleUtils.putString(shareBundle, "com.facebook.platform.extra.PLACE", content.placeId)
        BundleUtils.putString(shareBundle, "com.facebook.platform.extra.REF", content.ref)
        shareBundle.putBoolean("com.facebook.platform.extra.DATA_FAILURES_FATAL", dataFailuresFatal)
        // Friend ids are added only when the list is non-null and non-empty; they are copied into
        // an ArrayList because putStringArrayList takes that type.
        val peopleIds = content.friendIds
        if (peopleIds != null && !peopleIds.isEmpty()) {
            shareBundle.putStringArrayList(
                "com.facebook.platform.extra.FRIENDS",
                ArrayList(peopleIds)
            )
        }
        return shareBundle
    }

    /**
     * Only link and photo content produce a bundle; UnsupportedShareData and any other subtype
     * give null. callId is used only to resolve photo URLs.
     */
    fun createPlatformShareBundle(
        callId: UUID,
        shareContent: ShareData,
        dataFailuresFatal: Boolean
    ): Bundle? {
        return when (shareContent) {
            is LinkShareData -> {
                createShareBundle(shareContent, dataFailuresFatal)
            }
            is PhotoShareData -> {
                // A null result from getPhotoUrls becomes an empty list, so a photo bundle always
                // carries the photos key, even with no entries.
                val photoMedia = ShareUtils.getPhotoUrls(shareContent, callId) ?: emptyList()
                val bundle = createShareBundle(shareContent, dataFailuresFatal)
                bundle.putStringArrayList("com.facebook.platform.extra.PHOTOS", ArrayList(photoMedia))
                bundle
            }
            is UnsupportedShareData -> null
            else -> null
        }
    }

    /**
     * Arrays of attribute ids in styleable form; a TypedArray from obtainStyledAttributes with one
     * of them holds each value at that attribute's index here, so reordering entries changes every
     * index read.
     */
    val facebookLoginButtonStyleable = intArrayOf(R.attr.com_facebook_confirm_logout, R.attr.com_facebook_login_button_radius, R.attr.com_facebook_login_button_transparency, R.attr.com_facebook_login_text, R.attr.com_facebook_logout_text, R.attr.com_facebook_tooltip_mode)

    val facebookProfilePictureStyleable = intArrayOf(R.attr.com_facebook_is_cropped, R.attr.com_facebook_preset_size)

    val shapeStyleable = intArrayOf(R.attr.shapeAppWidthPercent, R.attr.shapeBackground, R.attr.shapeBackgroundChecked, R.attr.shapeBackgroundDisable, R.attr.shapeBackgroundPressed, R.attr.shapeBackgroundSelected, R.attr.shapeClipLayout, R.attr.shapeCornerSize, R.attr.shapeCornerSizeBottomLeft, R.attr.shapeCornerSizeBottomRight, R.attr.shapeCornerSizeHalfHeight, R.attr.shapeCornerSizeTopLeft, R.attr.shapeCornerSizeTopRight, R.attr.shapeDividerBottomColor, R.attr.shapeDividerBottomMargin, R.attr.shapeDividerBottomSize, R.attr.shapeDividerLeftColor, R.attr.shapeDividerLeftMargin, R.attr.shapeDividerLeftSize, R.attr.shapeDividerRightColor, R.attr.shapeDividerRightMargin, R.attr.shapeDividerRightSize, R.attr.shapeDividerTopColor, R.attr.shapeDividerTopMargin, R.attr.shapeDividerTopSize, R.attr.shapeGradientCenterX, R.attr.shapeGradientCenterY, R.attr.shapeGradientOrientation, R.attr.shapeGradientRadius, R.attr.shapeGradientType, R.attr.shapeRatio, R.attr.shapeRipple, R.attr.shapeRippleColor, R.attr.shapeRippleMask, R.attr.shapeRippleMaskStyle, R.attr.shapeSelected, R.attr.shapeShadowColor, R.attr.shapeShadowRadius, R.attr.shapeShadowX, R.attr.shapeShadowY, R.attr.shapeStrokeColor, R.attr.shapeStrokeColorChecked, R.attr.shapeStrokeColorDisable, R.attr.shapeStrokeColorPressed, R.attr.shapeStrokeColorSelected, R.attr.shapeStrokeDashGap, R.attr.shapeStrokeDashWidth, R.attr.shapeStrokeWidth, R.attr.shapeStrokeWidthChecked, R.attr.shapeStrokeWidthDisable, R.attr.shapeStrokeWidthPressed, R.attr.shapeStrokeWidthSelected)

    val shapeBaseStyleable = intArrayOf(R.attr.shapeBackgroundColor, R.attr.shapeCornerSize, R.attr.shapeIsCircle, R.attr.shapeIsOval, R.attr.shapeIsTouchSelectModeEnabled, R.attr.shapeSelectedMaskColor, R.attr.shapeSelectedStrokeColor, R.attr.shapeSelectedStrokeWidth, R.attr.shapeStrokeColor, R.attr.shapeStrokeWidth)

    /**
     * The six framework drawable attributes come first, at indices 0 to 5, so every app attribute
     * in this array is offset by six.
     */
    val shapeTextViewStyleable = intArrayOf(android.R.attr.drawableTop, android.R.attr.drawableBottom, android.R.attr.drawableLeft, android.R.attr.drawableRight, android.R.attr.drawableStart, android.R.attr.drawableEnd, R.attr.shapeAppWidthPercent, R.attr.shapeBackground, R.attr.shapeBackgroundChecked, R.attr.shapeBackgroundDisable, R.attr.shapeBackgroundPressed, R.attr.shapeBackgroundSelected, R.attr.shapeCornerSize, R.attr.shapeCornerSizeBottomLeft, R.attr.shapeCornerSizeBottomRight, R.attr.shapeCornerSizeHalfHeight, R.attr.shapeCornerSizeTopLeft, R.attr.shapeCornerSizeTopRight, R.attr.shapeDividerBottomColor, R.attr.shapeDividerBottomMargin, R.attr.shapeDividerBottomSize, R.attr.shapeDividerLeftColor, R.attr.shapeDividerLeftMargin, R.attr.shapeDividerLeftSize, R.attr.shapeDividerRightColor, R.attr.shapeDividerRightMargin, R.attr.shapeDividerRightSize, R.attr.shapeDividerTopColor, R.attr.shapeDividerTopMargin, R.attr.shapeDividerTopSize, R.attr.shapeDrawableBottom, R.attr.shapeDrawableBottomChecked, R.attr.shapeDrawableBottomCheckedTint, R.attr.shapeDrawableBottomDisable, R.attr.shapeDrawableBottomDisableTint, R.attr.shapeDrawableBottomHeight, R.attr.shapeDrawableBottomPressed, R.attr.shapeDrawableBottomPressedTint, R.attr.shapeDrawableBottomSelected, R.attr.shapeDrawableBottomSelectedTint, R.attr.shapeDrawableBottomTint, R.attr.shapeDrawableBottomWidth, R.attr.shapeDrawableLeft, R.attr.shapeDrawableLeftChecked, R.attr.shapeDrawableLeftCheckedTint, R.attr.shapeDrawableLeftDisable, R.attr.shapeDrawableLeftDisableTint, R.attr.shapeDrawableLeftHeight, R.attr.shapeDrawableLeftPressed, R.attr.shapeDrawableLeftPressedTint, R.attr.shapeDrawableLeftSelected, R.attr.shapeDrawableLeftSelectedTint, R.attr.shapeDrawableLeftTint, R.attr.shapeDrawableLeftWidth, R.attr.shapeDrawableRight, R.attr.shapeDrawableRightChecked, R.attr.shapeDrawableRightCheckedTint, R.attr.shapeDrawableRightDisable, R.attr.shapeDrawableRightDisableTint, R.attr.shapeDrawableRightHeight, R.attr.shapeDrawableRightPressed, R.attr.shapeDrawableRightPressedTint, R.attr.shapeDrawableRightSelected, R.attr.shapeDrawableRightSelectedTint, R.attr.shapeDrawableRightTint, R.attr.shapeDrawableRightWidth, R.attr.shapeDrawableTop, R.attr.shapeDrawableTopChecked, R.attr.shapeDrawableTopCheckedTint, R.attr.shapeDrawableTopDisable, R.attr.shapeDrawableTopDisableTint, R.attr.shapeDrawableTopHeight, R.attr.shapeDrawableTopPressed, R.attr.shapeDrawableTopPressedTint, R.attr.shapeDrawableTopSelected, R.attr.shapeDrawableTopSelectedTint, R.attr.shapeDrawableTopTint, R.attr.shapeDrawableTopWidth, R.attr.shapeDrawableWithText, R.attr.shapeGradientCenterX, R.attr.shapeGradientCenterY, R.attr.shapeGradientOrientation, R.attr.shapeGradientRadius, R.attr.shapeGradientType, R.attr.shapeRatio, R.attr.shapeRipple, R.attr.shapeRippleColor, R.attr.shapeRippleMask, R.attr.shapeRippleMaskStyle, R.attr.shapeSelected, R.attr.shapeShadowColor, R.attr.shapeShadowRadius, R.attr.shapeShadowX, R.attr.shapeShadowY, R.attr.shapeStrokeColor, R.attr.shapeStrokeColorChecked, R.attr.shapeStrokeColorDisable, R.attr.shapeStrokeColorPressed, R.attr.shapeStrokeColorSelected, R.attr.shapeStrokeDashGap, R.attr.shapeStrokeDashWidth, R.attr.shapeStrokeWidth, R.attr.shapeStrokeWidthChecked, R.attr.shapeStrokeWidthDisable, R.attr.shapeStrokeWidthPressed, R.attr.shapeStrokeWidthSelected, R.attr.shapeTextColor, R.attr.shapeTextColorChecked, R.attr.shapeTextColorDisable, R.attr.shapeTextColorPressed, R.attr.shapeTextColorSelected, R.attr.shapeTextTypeface)

    /**
     * Each entry is one of the word sizes repackBits accepts (4, 6, 8, 10 or 12), and the entries
     * never decrease along the array.
     */
    val sizeTable = intArrayOf(4, 6, 6, 8, 8, 8, 8, 8, 8, 10, 10, 10, 10, 10, 10, 10, 10,
        10, 10, 10, 10, 10, 10, 12, 12, 12, 12, 12, 12, 12, 12, 12, 12)

}
