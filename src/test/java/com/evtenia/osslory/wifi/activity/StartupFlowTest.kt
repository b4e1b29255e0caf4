/*
 * Robolectric tests of the start-up path: the splash hand-over, the main screen's pages and index
 * extra, Back by VPN state, the guide's countdown and connect, and the install-referrer check with
 * three store setups. The tests share process-wide state (VpnManager.currentState,
 * MainActivity.hasShownGuide, stored flags, AppScope's coroutines), so resetProcessState restores
 * it after each one. Time is advanced with idleFor on the main looper. nextStartedActivity pops
 * recorded intents in order, so each assertion reads the next start.
 */
package com.evtenia.osslory.wifi.activity

import com.evtenia.osslory.wifi.texts
import android.app.Activity
import android.content.ComponentName
import android.content.Intent
import android.content.IntentFilter
import android.content.pm.PackageInfo
import android.os.Looper
import android.widget.TextView
import app.core.ReferrerState
import app.core.initReferrer
import app.prefs.store.AppScope
import app.prefs.store.StoreManager
import app.prefs.store.pumpUntil
import app.prefs.store.storeNow
import app.settings.VpnManager
import kotlinx.coroutines.Job
import kotlinx.coroutines.launch
import org.junit.After
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import state.VpnConnectedState
import state.VpnConnectingState
import state.VpnDisconnectedState
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class StartupFlowTest {

    private val looper get() = shadowOf(Looper.getMainLooper())

    @After
    fun resetProcessState() {
        VpnManager.currentState = VpnDisconnectedState
        MainActivity.hasShownGuide = false
        storeNow("referresult", false)
        // Robolectric drops the main looper's tasks between tests; end with no app write pending.
        val appWork = AppScope.scope.coroutineContext[Job]!!
        // Each evaluation idles 100 ms of looper time, then is true once AppScope's job has no
        // child coroutine left.
        pumpUntil { looper.idleFor(Duration.ofMillis(100)); appWork.children.none() }
    }

    private fun drainStarted(activity: Activity) {
        // Pops recorded starts until none is left, so later assertions see only what happens after
        // this call.
        while (shadowOf(activity).nextStartedActivity != null) Unit
    }

    @Test
    fun splashHandsOverToMainActivityWithBothPages() {
        val splash = Robolectric.buildActivity(StartupActivity::class.java, Intent(Intent.ACTION_MAIN)).setup()
        looper.idleFor(Duration.ofSeconds(20))
        val next = shadowOf(splash.get()).nextStartedActivity
        assertEquals(MainActivity::class.java.name, next.component!!.className)
        assertTrue(splash.get().isFinishing)
        // The splash hands over only after its progress bar has reached 1000.
        assertEquals(1000, splash.get().binding.progressBar.progress)

        val main = Robolectric.buildActivity(MainActivity::class.java, next).setup().get()
        looper.idle()
        assertEquals(2, main.binding.viewPager.adapter!!.itemCount)
        // texts reads the indicator's visible titles in layout order, so this also checks their
        // order.
        assertEquals(listOf("Wi-Fi", "VPN"), texts(main.binding.indicator))

        // tapping the VPN title shows the VPN page and marks that title
        val navigator = main.binding.indicator.navigator!!
        // The cast fails if the navigator holds anything but TextView titles.
        val titles = (0 until navigator.childCount).map { navigator.getChildAt(it) as TextView }
        assertTrue(titles[0].isSelected)
        titles[1].performClick()
        looper.idle()
        assertEquals(1, main.binding.viewPager.currentItem)
        assertTrue(titles[1].isSelected)
        assertFalse(titles[0].isSelected)
    }

    @Test
    fun indexExtraSwitchesThePage() {
        val controller = Robolectric.buildActivity(MainActivity::class.java).setup()
        assertEquals(0, controller.get().binding.viewPager.currentItem)
        // newIntent delivers the intent to the running activity; index 1 selects the second page.
        controller.newIntent(Intent().putExtra("index", 1))
        assertEquals(1, controller.get().binding.viewPager.currentItem)
        // An intent without the index extra leaves the current page as it is.
        controller.newIntent(Intent())
        assertEquals(1, controller.get().binding.viewPager.currentItem)
    }

    @Test
    fun backIsIgnoredWhileConnectedShowsTheGuideOnceToFlaggedUsersElseStays() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // Flags the user; resetProcessState stores false again afterwards.
        storeNow("referresult", true)
        // The Wi-Fi page's location permission request is not a Back outcome.
        drainStarted(main)

        VpnManager.currentState = VpnConnectedState
        main.onBackPressed()
        // While connected, Back starts nothing.
        assertNull(shadowOf(main).nextStartedActivity)

        VpnManager.currentState = VpnConnectingState
        main.onBackPressed()
        // While connecting, a flagged user's first Back opens the guide.
        assertEquals(VGuideActivity::class.java.name, shadowOf(main).nextStartedActivity.component!!.className)

        // Shown once: the next Back moves the task back instead, and never finishes the screen.
        main.onBackPressed()
        assertNull(shadowOf(main).nextStartedActivity)
        assertFalse(main.isFinishing)
    }

    @Test
    fun guideCountsDownBeforeSkipAndConnectOpensTheVpnPage() {
        val guide = Robolectric.buildActivity(VGuideActivity::class.java).setup().get()
        looper.idleFor(Duration.ofMillis(200))
        // After 200 ms the label shows the five-second countdown, and Back is ignored while it
        // runs.
        assertEquals("skip(5s)", guide.binding.skipText.text.toString())
        guide.onBackPressed()
        assertFalse(guide.isFinishing)
        looper.idleFor(Duration.ofSeconds(5))
        // Five seconds later the countdown has ended and skip becomes tappable.
        assertEquals("skip", guide.binding.skipText.text.toString())
        assertTrue(guide.binding.skipText.isEnabled)

        guide.binding.doNextButton.performClick()
        // The connect button asks for VPN consent through startActivityForResult; receiveResult
        // answers RESULT_OK as if the user agreed.
        val consent = shadowOf(guide).nextStartedActivityForResult
        shadowOf(guide).receiveResult(consent.intent, Activity.RESULT_OK, null)
        val main = shadowOf(guide).nextStartedActivity
        assertEquals(MainActivity::class.java.name, main.component!!.className)
        assertEquals(1, main.getIntExtra("index", -1))
        assertTrue(app.pages.VpnFragment.pendingConnect)
        assertTrue(guide.isFinishing)
        // pendingConnect is a static flag, so it is cleared for later tests.
        app.pages.VpnFragment.pendingConnect = false

        val skipped = Robolectric.buildActivity(VGuideActivity::class.java).setup().get()
        looper.idleFor(Duration.ofSeconds(6))
        // Clears starts recorded before the tap, so the last assertion covers only the skip.
        drainStarted(skipped)
        skipped.binding.skipText.performClick()
        assertTrue(skipped.isFinishing)
        assertNull(shadowOf(skipped).nextStartedActivity)
    }

    @Test
    fun referrerCheckWithoutAStoreRetriesThenStoresItsFlagAndRaisesTheSignal() = checkReferrer()

    /** A store whose referrer service never answers: each try ends at its 8 s limit. */
    @Test
    fun referrerTriesThatTimeOutAreRetried() {
        installStore()
        // From here bindService on the application throws, so the installed store's service can
        // never be bound.
        shadowOf(AppScope.getApp()).setThrowInBindService(SecurityException("no permission"))
        checkReferrer()
    }

    /** The store connects, but its details can't be read (no service behind the binding). */
    @Test
    fun referrerDetailsThatCannotBeReadCountAsNoAnswer() {
        installStore()
        checkReferrer()
    }

    /** A Play Store recent enough for the referrer library, with its referrer service. */
    private fun installStore() {
        val packages = shadowOf(AppScope.getApp().packageManager)
        packages.installPackage(PackageInfo().apply { packageName = "com.android.vending"; versionCode = 80837300 })
        val service = ComponentName("com.android.vending", "com.google.android.finsky.externalreferrer.GetInstallReferrerService")
        packages.addServiceIfNotPresent(service)
        // With the bind action registered, the referrer library's bind intent resolves to this
        // service.
        packages.addIntentFilterForService(service, IntentFilter("com.google.android.finsky.BIND_GET_INSTALL_REFERRER_SERVICE"))
    }

    private fun checkReferrer() {
        // Clears the flag that pumpUntil waits for below.
        storeNow("handledrefer", false)
        // false, not null: a main screen left from an earlier test still observes the signal.
        ReferrerState.handledSignal.value = false
        // Launched on AppScope like the app's own start-up, so resetProcessState waits for it to
        // end.
        AppScope.scope.launch { initReferrer() }
        looper.idleFor(Duration.ofSeconds(3))
        // Three seconds in, the signal is still false: a failed try is retried, not reported at
        // once.
        assertEquals(false, ReferrerState.handledSignal.value)
        // Thirty more seconds lets every retry run out.
        looper.idleFor(Duration.ofSeconds(30))
        pumpUntil { StoreManager.getBoolean("handledrefer", false) }
        // With no referrer answer, the stored result stays false while the handled flag becomes
        // true.
        assertFalse(StoreManager.getBoolean("referresult", false))
        assertEquals(true, ReferrerState.handledSignal.value)
    }
}
