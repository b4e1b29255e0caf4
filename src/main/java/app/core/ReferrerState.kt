/*
 * Holds the LiveData that initReferrer sets to true once it is done.
 */
package app.core

import androidx.lifecycle.MutableLiveData

object ReferrerState {
    val handledSignal = MutableLiveData<Boolean>()
}
