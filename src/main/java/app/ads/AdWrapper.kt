/*
 * Holds an ad with its id and preload time, defaulting to construction time.
 */
package app.ads

data class AdWrapper<T> (
    val id: String,
    val ad: T,
    val preloadTime: Long = System.currentTimeMillis()
)
