// Stand-in for Firebase Remote Config: its settings' default values.
package com.google.firebase.remoteconfig.internal

object ooOoo0Oo_2 {
    /** Default minimum fetch interval, in seconds (12 hours). */
    const val oo0O0Ooo: Long = 12 * 60 * 60L
}
