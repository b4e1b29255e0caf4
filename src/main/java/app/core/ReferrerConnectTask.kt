/*
 * Turns one install-referrer connection into a suspending call that resumes with the referrer
 * details or with null. Every outcome goes through finish. It resumes at most once and then ends
 * the connection, so cancellation, a disconnect and the setup result can each call it without
 * resuming twice.
 */
package app.core

import app.prefs.store.AppScope
import com.android.installreferrer.api.InstallReferrerClient
import com.android.installreferrer.api.InstallReferrerStateListener
import com.android.installreferrer.api.ReferrerDetails
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlin.coroutines.resume

suspend fun connectReferrer(): ReferrerDetails? =
    suspendCancellableCoroutine { cont ->

        val referrerClient =
            InstallReferrerClient.newBuilder(AppScope.getApp()).build()

        fun finish(details: ReferrerDetails?) {
            // runCatching stops a failed resume or endConnection from throwing out of the listener
            // callback.
            runCatching {
                if (cont.isActive) cont.resume(details)
            }
            runCatching { referrerClient.endConnection() }
        }

        // This is registered before the connection starts, so any cancellation ends the
        // connection. That includes a withTimeoutOrNull timeout from the caller.
        cont.invokeOnCancellation { finish(null) }
        referrerClient.startConnection(object : InstallReferrerStateListener {

            override fun onInstallReferrerSetupFinished(response: Int) {
                // Response codes not listed leave the coroutine suspended until it is cancelled,
                // which ends the connection.
                when (response) {
                    InstallReferrerClient.InstallReferrerResponse.OK -> {
                        // A failed read of the details resumes with null, like the other failures.
                        finish(runCatching { referrerClient.installReferrer }.getOrNull())
                    }
                    InstallReferrerClient.InstallReferrerResponse.SERVICE_UNAVAILABLE -> {
                        finish(null)
                    }
                    InstallReferrerClient.InstallReferrerResponse.FEATURE_NOT_SUPPORTED -> {
                        finish(null)
                    }
                }
            }

            override fun onInstallReferrerServiceDisconnected() {
                finish(null)
            }
        })
    }
