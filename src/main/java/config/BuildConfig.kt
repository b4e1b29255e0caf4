/*
 * DEBUG is a const, so each read of it takes the compiled-in value.
 */
package config

/**
 * Build flags. DEBUG turns on the readable event log and the generated revenue values; it is off,
 * as in a release build.
 */
object BuildConfig {
    const val DEBUG = false
}
