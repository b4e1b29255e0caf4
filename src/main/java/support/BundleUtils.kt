/*
 * Writes optional share fields. A null link, or a null or empty string, leaves the key out, so
 * readers find containsKey false rather than an empty value.
 */
package support

import android.net.Uri
import android.os.Bundle

/** Bundle writes that leave a key out when there is no value for it. */
object BundleUtils {
    fun putLink(bundle: Bundle, key: String, link: Uri?) {
        if (link != null) {
            bundle.putString(key, link.toString())
        }
    }

    fun putString(bundle: Bundle, key: String, value: String?) {
        if (!value.isNullOrEmpty()) {
            bundle.putString(key, value)
        }
    }
}
