/*
 * Handles the two buttons of the Wi-Fi connect dialog, telling them apart by the type given at
 * construction. Both paths log an analytics event first. The close path dismisses the fragment.
 * The connect path reads the password field, hides the keyboard, marks the fragment as connecting
 * and launches connectWifi in the view lifecycle scope.
 */
package app.pages

import android.content.Context
import android.os.Build
import android.view.View
import android.view.WindowInsets
import android.view.inputmethod.InputMethodManager
import androidx.core.os.bundleOf
import androidx.lifecycle.lifecycleScope
import app.ads.AdUtils
import kotlinx.coroutines.launch

/**
 * Type 0 closes the dialog. Any other value starts a connection with the typed password.
 */
class ConnectDialogClickListener(val fragment: ConnectDialogFragment, val type: Int) : View.OnClickListener {
    override fun onClick(v: View) {
        when (type) {
            0 -> {
                AdUtils.logEvent(bundleOf(), "Tim_s2")
                runCatching {
                    // Any failure while dismissing is swallowed, so the click cannot throw.
                    fragment.dismissAllowingStateLoss()
                }
            }
            else -> {
                AdUtils.logEvent(bundleOf(), "Tim_s3")
                val password = fragment.binding.password.text
                // An empty password does nothing.
                if (!password.isNullOrEmpty()) {
                    // windowInsetsController needs API 30. Older versions hide the keyboard
                    // through InputMethodManager.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
                        // The controller is null when the view is not attached, and then the
                        // keyboard stays as it is.
                        v.windowInsetsController?.hide(WindowInsets.Type.ime())
                    } else {
                        try {
                            val imm = v.context.getSystemService(Context.INPUT_METHOD_SERVICE) as? InputMethodManager
                            // Flag 0 asks for no special hide behaviour; any failure here is
                            // ignored, so the connection still starts.
                            imm?.hideSoftInputFromWindow(v.windowToken, 0)
                        } catch (e: Exception) {
                        }
                    }
                    // The flag is set before launching, and the job is cancelled when the view is
                    // destroyed.
                    fragment.setConnecting(true)
                    fragment.viewLifecycleOwner.lifecycleScope.launch {
                        fragment.connectWifi()
                    }
                }
            }
        }
    }
}
