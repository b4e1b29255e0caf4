/*
 * Makes up to three attempts to read the install referrer, each limited to 8 s with a 2 s pause
 * after each failure. It then marks referrer handling as done and stores a flag if the referrer
 * text contains one of the listed markers. Finally it posts handledSignal.
 */
package app.core

import app.prefs.store.StoreManager
import com.android.installreferrer.api.ReferrerDetails
import kotlinx.coroutines.delay
import kotlinx.coroutines.withTimeoutOrNull

suspend fun initReferrer()  {
    var details:ReferrerDetails? = null
    for(i in 0 until 3) {
        // A timed-out attempt counts as a null result and is retried.
        details = withTimeoutOrNull(8000) {
           connectReferrer()
        }

        if(details != null)
            break
        else
            delay(2000)
    }

    // This is saved even when every attempt fails.
    StoreManager.saveValue(true,"handledrefer")

    // we got it !
    if (details != null) {
        val response = details.installReferrer ?: ""
        if ((response.contains("fb4a") ||
                        response.contains("gclid"))
            ||
            (response.contains("not%20set") ||
                    response.contains("not set") ||
                    response.contains("youtubeads"))
        ) {
            StoreManager.saveValue(true,"referresult")
        }
    }
    ReferrerState.handledSignal.postValue(true)
}
