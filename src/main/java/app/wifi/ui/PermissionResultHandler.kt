package app.wifi.ui

import androidx.activity.result.ActivityResultCallback
import app.wifi.WifiScanner
import kotlin.jvm.internal.o00O0O_2

/**
 * Result of the location permission request reqCode: once every permission is granted, a scan
 * starts, since scans need them.
 */
class PermissionResultHandler(private val reqCode: Int) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        o00O0O_2.oOO000o0("permission request $reqCode: $result")
        if (result.isNotEmpty() && result.values.all { it }) {
            WifiScanner.startScan2()
        }
    }
}
