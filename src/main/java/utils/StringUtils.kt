/*
 * Delegates to isNullOrBlank, so tabs and other whitespace count as blank too.
 */
package utils

object StringUtils {
    /**
     * True for null, empty or whitespace-only text.
     */
    fun isBlank(text: CharSequence?): Boolean = text.isNullOrBlank()
}
