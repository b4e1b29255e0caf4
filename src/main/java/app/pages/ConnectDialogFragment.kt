/*
 * Shows a bottom-sheet dialog that takes a password for the Wi-Fi network passed in its arguments
 * and connects to it. The connect flow runs the connection request on the IO dispatcher and keeps
 * a spinner visible for at least a minimum delay. It then logs the outcome, waits for an
 * interstitial ad to be dismissed and opens the result screen with the success flag. The dialog is
 * dismissed on success, or when the result screen returns.
 */
package app.pages

import android.animation.ObjectAnimator
import android.animation.ValueAnimator
import android.annotation.SuppressLint
import android.content.Intent
import android.net.wifi.ScanResult
import android.os.Bundle
import android.text.Editable
import android.text.TextWatcher
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.view.Window
import android.view.WindowManager
import android.view.animation.LinearInterpolator
import android.widget.FrameLayout
import androidx.activity.result.contract.ActivityResultContracts
import androidx.core.os.bundleOf
import androidx.fragment.app.DialogFragment
import app.ads.AdUtils
import app.wifi.WifiScanner
import ads.cache.WifiConnectInterstitialCache
import ads.cache.WifiPasswordNativeCache
import ads.interstitial.showInter
import com.evtenia.osslory.wifi.activity.ResultConnectActivity
import com.evtenia.osslory.wifi.databinding.FragmentConnectBinding
import com.timelyi.hha.R
import kotlin.coroutines.resume
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.async
import kotlinx.coroutines.coroutineScope
import kotlinx.coroutines.delay
import kotlinx.coroutines.launch
import kotlinx.coroutines.suspendCancellableCoroutine
import kotlinx.coroutines.withContext
import kotlinx.coroutines.withTimeoutOrNull

class ConnectDialogFragment : DialogFragment() {

    companion object {
        const val DEFAULT_VALUE = 0
    }

    /**
     * Read once from the "wifi" argument; when it is missing, connectRequest returns false without
     * attempting a connection.
     */
    private val scanResult: ScanResult? by lazy { arguments?.getParcelable("wifi") }

    /**
     * Makes the typing event fire only on the first text change for this fragment instance.
     */
    private var hasTyped = false

    /**
     * Registered at construction because activity-result launchers must exist before the fragment
     * is started. When the result screen returns, the dialog is closed only if the fragment is
     * still attached.
     */
    private val connectLauncher = registerForActivityResult(
        ActivityResultContracts.StartActivityForResult()
    ) {
        // ActivityResultCallback
        if (isAdded) {
            dismissAllowingStateLoss()
        }
    }

    val binding by lazy {
        // The throwaway FrameLayout parent lets layout params resolve without attaching the view
        // anywhere.
        FragmentConnectBinding.inflate(layoutInflater, FrameLayout(requireContext()), false)
    }
    /**
     * Rotates 0 to 360 degrees every 1111 ms, repeating forever. The linear interpolator keeps the
     * spin speed constant across turns.
     */
    private val rotateAnimator: ObjectAnimator by lazy {
        ObjectAnimator.ofFloat(binding.ivConnecting, "rotation", 0f, 360f).apply {
            duration = 1111L
            repeatCount = ValueAnimator.INFINITE
            interpolator = LinearInterpolator()
        }
    }

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        setStyle(STYLE_NORMAL, R.style.DialogStyle)
    }

    override fun onCreateView(
        inflater: LayoutInflater,
        container: ViewGroup?,
        savedInstanceState: Bundle?
    ): View {
        // The window is set up here because requestFeature must be called before the dialog's
        // content is added.
        dialog?.window?.apply {
            requestFeature(Window.FEATURE_NO_TITLE)
            decorView.setPadding(0, 0, 0, 0)
            attributes = attributes.apply {
                width = WindowManager.LayoutParams.MATCH_PARENT
                height = WindowManager.LayoutParams.WRAP_CONTENT
                gravity = Gravity.BOTTOM
                windowAnimations = R.style.DialogBottomStyle
            }
            setBackgroundDrawableResource(android.R.color.transparent)
        }
        return binding.root
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        // Back presses and outside taps cannot close the dialog, so it closes only through the
        // cancel button or the connect flow.
        setCancelable(false)
        AdUtils.logEvent(bundleOf(), "Tim_a4")
        binding.name.text = scanResult?.SSID
        binding.show.setOnCheckedChangeListener(PasswordToggleListener(this))
        binding.password.addTextChangedListener(object : TextWatcher {
            override fun beforeTextChanged(s: CharSequence?, st: Int, count: Int, after: Int) {

            }

            override fun onTextChanged(s: CharSequence?, st: Int, before: Int, count: Int) {
                if (!hasTyped) {
                    hasTyped = true
                    AdUtils.logEvent(bundleOf(), "Tim_s1")
                }
            }

            override fun afterTextChanged(s: Editable?) {

            }
        })
        // Cancel and connect share one listener type and are told apart by 0 and 1.
        binding.cancel.setOnClickListener(
            ConnectDialogClickListener(
                this,
                DEFAULT_VALUE
            )
        )
        binding.conn.setOnClickListener(ConnectDialogClickListener(this, 1))
        binding.ad.registerObserver(viewLifecycleOwner.lifecycle, WifiPasswordNativeCache)
    }

    fun setConnecting(connecting: Boolean) {
        // INVISIBLE keeps the content's layout space while the spinner group is shown.
        binding.contentGroup.visibility = if (connecting) View.INVISIBLE else View.VISIBLE
        binding.connectingGroup.visibility = if (connecting) View.VISIBLE else View.GONE
        if (connecting) {
            rotateAnimator.start()
        } else {
            rotateAnimator.cancel()
        }
    }


    @SuppressLint("MissingPermission")
    private suspend fun connectRequest(): Boolean {
        return when (val result = scanResult) {
            null -> false
            else -> {
                // The password is read before switching to the IO dispatcher, so the view is not
                // touched from an IO thread.
                val password = binding.password.text.toString()
                withContext(Dispatchers.IO) {
                    WifiScanner.connect(result, password)
                }
            }
        }
    }

    /**
     * Runs the connection with the typed password, then opens the result screen.
     */
    suspend fun connectWifi() = coroutineScope { connectFlow() }

    suspend fun CoroutineScope.connectFlow() {
        // The delay and the request run concurrently, and the delay is joined first, so the wait
        // is the longer of 2.5 s and the request time. For example, a 1 s request still waits 2.5
        // s. A request that hangs becomes false after 13 s.
        val delayJob = launch { delay(2500L) }
        val requestJob = async {
            // a timed-out attempt counts as a failed connection
            val result = withTimeoutOrNull(13000L) {
                connectRequest()
            }
            result ?: false
        }
        delayJob.join()
        val result = requestJob.await()
        AdUtils.logEvent(
            bundleOf(),
            when {
                result -> "Tim_s4"
                else -> "Tim_o1"
            }
        )
        // Suspends the flow until the interstitial's onDismiss resumes it.
        suspendCancellableCoroutine<Unit> { continuation ->
            showInter(
                WifiConnectInterstitialCache,
                onDismiss = { continuation.resume(Unit) }
            )
        }
        // The result screen receives connectSuccess. When it returns, the launcher callback
        // dismisses the dialog.
        connectLauncher.launch(Intent(this@ConnectDialogFragment.context, ResultConnectActivity::class.java).apply {
            putExtra("connectSuccess", result)
        })
        // On failure the dialog stays open behind the result screen. On success it is dismissed
        // now, and runCatching swallows any exception thrown by the dismissal.
        setConnecting(false)
        if (result) {
            runCatching {
                dismissAllowingStateLoss()
            }
        }
    }
}
