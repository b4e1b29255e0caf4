/*
 * Watches the app-state flow and, each time it emits false, stops the dispatcher's animation, sets
 * progress to 1000, and cancels any connect or disconnect job still running, undoing it by
 * stopping or starting the service.
 */
package app.settings

import app.core.AppStateManager
import state.VpnErrorState
import com.github.shadowsocks.Core
import kotlinx.coroutines.flow.collectLatest

class VpnDispatcherObserver(
    private val dispatcher: VpnDispatchController,
) {

    suspend fun observe() {
        // collectLatest cancels the block for an older value when a newer one arrives; true values
        // do nothing here.
        AppStateManager.stateFlow.collectLatest {
            if(!it){
                dispatcher.animator?.removeAllListeners()
                dispatcher.animator?.cancel()
                dispatcher.progress.value = 1000
                // A connect cancelled midway is recorded as VpnErrorState(false) and the service
                // is stopped.
                if (VpnManager.openJob?.isActive == true) {
                    println("取消连接")
                    VpnManager.openJob?.cancel()
                    VpnManager.currentState = VpnErrorState(false)
                    Core.stopService()
                }
                
                if (VpnManager.disconnectJob?.isActive == true) {
                    println("取消断开")
                    VpnManager.disconnectJob?.cancel()
                    VpnManager.currentState = VpnErrorState(true)
                    Core.startService()
                }
            }
        }
    }

}
