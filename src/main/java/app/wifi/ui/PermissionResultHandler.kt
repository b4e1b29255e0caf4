/*
 * Turns a multi-permission result into a Wi-Fi scan, logging the raw map with reqCode before
 * deciding.
 */
package app.wifi.ui

import androidx.activity.result.ActivityResultCallback
import app.wifi.WifiScanner
import util.AppHelpers

/**
 * Result of the location permission request reqCode: once every permission is granted, a scan
 * starts, since scans need them.
 */
class PermissionResultHandler(private val reqCode: Int) : ActivityResultCallback<Map<String, Boolean>> {
    override fun onActivityResult(result: Map<String, Boolean>) {
        AppHelpers.logWifi("permission request $reqCode: $result")
        // all() is true for an empty map, so the isNotEmpty check stops an empty result from
        // starting a scan.
        if (result.isNotEmpty() && result.values.all { it }) {
            WifiScanner.startScan()
        }
    }
}
