/*
 * Drives the two buttons of the Wi-Fi prompt dialog. The connect path first checks the system
 * overlay permission; when it is missing, the user is sent to its settings screen through the
 * fragment's permissionLauncher.
 */
package app.pages

import android.content.Intent
import android.net.Uri
import android.provider.Settings
import android.view.View
import androidx.core.os.bundleOf
import app.ads.AdUtils

class WifiConnectDialogClickListener(private val fragment: WifiConnectDialogFragment,
                           private val type: Int) :
    View.OnClickListener {
    override fun onClick(v: View?) {
        // Type 0 only logs and closes the dialog; any other type logs, then requires the overlay
        // permission before the connect dialog opens.
        when (type) {
            0 -> {
                AdUtils.logEvent(bundleOf(), "Tim_e82")
                fragment.dismiss()
            }

            else -> {
                AdUtils.logEvent(bundleOf(), "Tim_e81")
                // The permission is checked on every tap, so once it is granted the next tap opens
                // the connect dialog directly.
                if (!Settings.canDrawOverlays(fragment.context)) {
                    val intent = Intent(Settings.ACTION_MANAGE_OVERLAY_PERMISSION)
                    // The package URI opens the overlay settings for this app's own entry.
                    intent.data =
                        Uri.parse("package:" + fragment.requireActivity().packageName)
                   fragment.permissionLauncher.launch(intent)
                } else {
                   fragment.openConnectDialog()
                }
            }
        }
    }
}
