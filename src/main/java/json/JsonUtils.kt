/*
 * Kept as one instance, so the adapters Moshi builds are reused across every parse.
 */
package json

import com.squareup.moshi.Moshi

/**
 * The one Moshi instance. The @JsonClass models bring their own adapters (found by name).
 */
object JsonUtils {
    val moshi: Moshi = Moshi.Builder().build()
}
