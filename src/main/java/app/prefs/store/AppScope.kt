/*
 * Supplies a shared main-thread coroutine scope and the App instance.
 */
package app.prefs.store

import com.evtenia.osslory.wifi.app.App
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.SupervisorJob

object AppScope {

    /**
     * SupervisorJob lets one failing coroutine leave its siblings running.
     */
    val scope =
        CoroutineScope(
            Dispatchers.Main +
                    SupervisorJob()
        )

    fun getApp(): App {
        return App.instance
    }
}
