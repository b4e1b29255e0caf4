/*
 * Shows a full-width dialog that back presses and outside taps cannot dismiss, holding a
 * ScanResult passed under the "wifi" argument. Its two buttons get WifiConnectDialogClickListener
 * instances tagged 0 and 1. When an activity started through permissionLauncher returns,
 * openConnectDialog checks the overlay permission. If it is granted, this dialog is replaced by a
 * ConnectDialogFragment given the same ScanResult.
 */
package app.pages

import android.content.Intent
import android.net.wifi.ScanResult
import android.os.Bundle
import android.provider.Settings
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.widget.FrameLayout
import androidx.activity.result.ActivityResultLauncher
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.ads.AdUtils
import com.evtenia.osslory.wifi.databinding.DialogAndroid10Binding
import com.timelyi.hha.R

/**
 * wifi 加密连接 android10 对话框
 */
class WifiConnectDialogFragment : DialogFragment() {

    companion object {
        const val DIALOG_STYLE = R.style.DialogStyle
    }

    /**
     * Read once on first use; null when there are no arguments or no "wifi" entry.
     */
    val scanResult by lazy {
        this.arguments?.getParcelable<ScanResult>("wifi")
    }

    /**
     * Inflated once against a throwaway FrameLayout, not attached, so the root's layout params
     * resolve while onCreateView still returns an unparented view.
     */
    val binding by lazy {
        DialogAndroid10Binding.inflate(layoutInflater, FrameLayout(requireContext()), false)
    }

    /**
     * Registered as a field initializer because the Activity Result API needs registration before
     * the fragment is created. The callback ignores the result code and simply rechecks the
     * permission.
     */
    val permissionLauncher: ActivityResultLauncher<Intent> =
        registerForActivityResult(ActivityResultContracts.StartActivityForResult()) {
            openConnectDialog()
        }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Must run in onCreate, before the dialog and its window exist, for the style to apply.
        setStyle(DialogFragment.STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // Full width, wrap-content height, centred, with no title, padding or
        // background, so only the layout shows.
        with (dialog?.window) {
            // A window feature must be requested before content is added, hence its place ahead of
            // returning the view.
            this?.requestFeature(Window.FEATURE_NO_TITLE)
            this?.decorView?.setPadding(0, 0, 0, 0)
            val lp = this?.attributes
            lp?.width = WindowManager.LayoutParams.MATCH_PARENT
            lp?.height = WindowManager.LayoutParams.WRAP_CONTENT
            lp?.gravity = Gravity.CENTER
            // Assigned back so the window applies the changed attributes.
            this?.attributes = lp
            this?.setBackgroundDrawableResource(android.R.color.transparent)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        AdUtils.logEvent(bundleOf(), "Tim_e8")
        // Only the two buttons can close the dialog.
        isCancelable = false
        binding.cancelButton.setOnClickListener(WifiConnectDialogClickListener(this, 0))
        binding.okButton.setOnClickListener(WifiConnectDialogClickListener(this, 1))
    }

    fun openConnectDialog() {
        // Without overlay permission, this dialog stays open and nothing else happens. The connect
        // dialog goes to the manager holding this one, so it stays when this one is dismissed.
        if (Settings.canDrawOverlays(context)) {
            dismiss()
            val dialog = ConnectDialogFragment().apply {
                arguments = bundleOf("wifi" to scanResult)
            }
            dialog.show(parentFragmentManager, "connect")
        }
    }
}
