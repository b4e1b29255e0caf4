// Stand-in for Firebase Analytics: writes each event and its parameters to Logcat.
package com.google.firebase.analytics

import android.content.Context
import android.os.Bundle
import android.util.Log

class FirebaseAnalytics private constructor() {

    fun logEvent(name: String, params: Bundle?) {
        val text = params?.keySet()?.joinToString { "$it=${params.get(it)}" }.orEmpty()
        Log.i(TAG, "$name {$text}")
    }

    companion object {
        private const val TAG = "FirebaseAnalytics"
        private val instance = FirebaseAnalytics()

        @JvmStatic
        fun getInstance(context: Context): FirebaseAnalytics = instance
    }
}
