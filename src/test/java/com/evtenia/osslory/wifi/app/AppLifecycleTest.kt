/*
 * Robolectric tests of behaviour driven by the activity lifecycle: the splash shown again on
 * return to the front, the tunnel stopped after ten minutes in the background or when the last
 * activity is destroyed, a leftover ad activity closed, and remote ad config defaults.
 * ActivityTracker keeps activities from earlier tests, so it is cleared before each one. Core's
 * state changes are posted on the main looper, so every start or stop needs an idle before its
 * state is read.
 */
package com.evtenia.osslory.wifi.app

import android.os.Looper
import app.ads.RemoteAdConfigLoader
import app.core.ActivityTracker
import app.settings.VpnManager
import com.evtenia.osslory.wifi.activity.MainActivity
import com.evtenia.osslory.wifi.activity.StartupActivity
import com.github.shadowsocks.Core
import com.github.shadowsocks.bg.BaseService
import com.github.shadowsocks.database.Profile
import com.github.shadowsocks.database.ProfileManager
import com.google.android.gms.ads.AdActivity
import org.junit.Assert.assertEquals
import org.junit.Assert.assertTrue
import org.junit.Before
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import java.time.Duration

@RunWith(RobolectricTestRunner::class)
class AppLifecycleTest {

    private val looper get() = shadowOf(Looper.getMainLooper())

    @Before
    fun forgetActivitiesOfEarlierTests() {
        ActivityTracker.activities.clear()
    }

    private fun startTunnel() {
        // Bound first: a tunnel found already up when VpnManager binds is stopped.
        VpnManager.currentState
        looper.idle()
        // createProfile returns the saved profile, and its id makes it the one startService uses.
        Core.switchProfile(ProfileManager.createProfile(Profile("127.0.0.1", "Local", 8388, "aes-256-gcm", "pw")).id)
        Core.startService()
        looper.idle()
        assertEquals(BaseService.State.Connected, Core.state)
    }

    @Test
    fun returningToTheFrontShowsTheSplashAgain() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        looper.idleFor(Duration.ofSeconds(1))
        // Drains starts made while setting up, so only the restart's start is read below.
        while (shadowOf(main.get()).nextStartedActivity != null) Unit
        main.pause().stop()
        // Stopping and then restarting the activity stands for leaving the app and coming back.
        main.restart().start().resume()
        looper.idleFor(Duration.ofMillis(300))
        assertEquals(StartupActivity::class.java.name, shadowOf(main.get()).nextStartedActivity.component!!.className)
    }

    @Test
    fun tenMinutesInTheBackgroundStopTheServiceAndALeftOverAdIsClosed() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        val ad = Robolectric.buildActivity(AdActivity::class.java).setup()
        startTunnel()
        main.pause().stop()
        ad.pause().stop()
        looper.idleFor(Duration.ofMillis(300))
        // Within 300 ms of the app leaving the front, the ad activity is being finished.
        assertTrue(ad.get().isFinishing)
        looper.idleFor(Duration.ofMinutes(9))
        // 9 min 0.3 s in the background: still connected.
        assertEquals(BaseService.State.Connected, Core.state)
        looper.idleFor(Duration.ofMinutes(1))
        // At 10 min 0.3 s the service has stopped, so the limit falls between the two.
        assertEquals(BaseService.State.Stopped, Core.state)
    }

    @Test
    fun closingTheLastActivityStopsTheService() {
        val main = Robolectric.buildActivity(MainActivity::class.java).setup()
        startTunnel()
        // Destroying the only tracked activity is what stops the service.
        main.pause().stop().destroy()
        looper.idle()
        assertEquals(BaseService.State.Stopped, Core.state)
    }

    @Test
    fun remoteConfigFallsBackToTheXmlDefaults() {
        val ads = RemoteAdConfigLoader.loadRemoteAdConfig()
        // Nothing is fetched in this test, so every value comes from the XML defaults.
        assertEquals(30, ads.getInt("show-count"))
        assertEquals(8, ads.getInt("click-count"))
        assertTrue(ads.getJSONObject("auditConfig").getBoolean("launch"))
    }
}
