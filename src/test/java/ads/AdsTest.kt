/*
 * Robolectric tests of the ad layer, run on a configuration fed in before the class through a
 * temporary properties file. Before each test the store is set to today with no shown or clicked
 * ads and no double-click block. After each test the main looper is drained, so no reload leaks
 * into the next one. The tests drive the caches, showInter, the daily caps and revenue reporting.
 * They read results from the store or from the analytics log tag.
 */
package ads

import com.evtenia.osslory.wifi.texts
import admob.InterstitialAdLoader
import ads.cache.AdCache
import ads.cache.BackInterstitialCache
import ads.cache.SecurityInterstitialCache
import ads.interstitial.showInter
import ads.interstitial.InterstitialCallback
import android.os.Looper
import android.util.Base64
import androidx.fragment.app.FragmentActivity
import app.ads.AdUtils
import app.core.ReferrerState
import app.prefs.store.StoreManager
import app.prefs.store.pumpUntil
import app.prefs.store.storeNow
import app.revenue.AdRevenueReporter
import com.evtenia.osslory.wifi.activity.MainActivity
import com.evtenia.osslory.wifi.admob.widget.Level2Ad
import com.google.android.gms.ads.AdValue
import com.google.android.gms.ads.interstitial.InterstitialAd
import com.timelyi.hha.R
import kotlinx.coroutines.runBlocking
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.After
import org.junit.Before
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowLog
import java.io.File
import java.time.Duration

/**
 * The ads as the app joins them, on a fetched ad configuration: two interstitial ids in reverse
 * level order, the security slot closed while in audit.
 */
@RunWith(RobolectricTestRunner::class)
class AdsTest {

    /**
     * Idling the main looper runs queued main-thread work, and idleFor also moves the fake clock
     * forward.
     */
    private val looper get() = shadowOf(Looper.getMainLooper())

    /**
     * Events are matched by name prefix, because each logged line carries the event's parameters
     * after its name.
     */
    private fun events() = ShadowLog.getLogsForTag("FirebaseAnalytics").map { it.msg }

    @Before
    fun todayWithNoAdsYet() {
        // The XML defaults are active at once; wait for the fetched configuration's own ids.
        pumpUntil { BackInterstitialCache.getAdIds() == listOf("inter-a", "inter-b") }
        // The stored date matches today, so the counts written next are not treated as stale; the
        // date test relies on the reverse.
        storeNow("latest_show_date", AdUtils.getTodayDate())
        storeNow("today_showed_ad_count", 0)
        storeNow("today_clicked_ad_count", 0)
        // Zero means no double-click block is in force.
        storeNow("doubleClickedTime", 0L)
    }

    /**
     * The loaders are process-wide: a reload a test set off must end in that test, or the next
     * finds it "already loading" forever.
     */
    @After
    fun finishReloads() {
        looper.idle()
    }

    @Test
    fun nativeSlotRendersTheLoadedAdIntoItsTemplate() {
        // A slot shows at most one ad in 10 s of uptime.
        looper.idleFor(Duration.ofSeconds(11))
        val main = Robolectric.buildActivity(MainActivity::class.java).setup().get()
        // One more second lets the native ad load and render before its views are read.
        looper.idleFor(Duration.ofSeconds(1))
        val slot = main.findViewById<Level2Ad>(R.id.ad)
        assertTrue(texts(slot).containsAll(listOf("Ad native-a", "Placeholder ad of unit native-a", "Open")))
        assertTrue(events().any { it.startsWith("td_success_2") })
    }

    @Test
    fun interstitialSlotRunsBeforeShowThenShowThenTheFollowUp() {
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        // Loads ahead, so a cached ad is ready when showInter asks for one.
        BackInterstitialCache.loadAsync()
        looper.idle()
        val calls = mutableListOf<String>()
        // The expected order shows the before-show callback runs first and the follow-up runs
        // last.
        activity.showInter(BackInterstitialCache, { calls += "show" }, { calls += "before" }) { calls += "after" }
        looper.idle()
        assertEquals(listOf("before", "show", "after"), calls)
        // The show count is written asynchronously, so the test waits for it to reach 1 instead of
        // asserting at once.
        pumpUntil { AdUtils.getTodayShowedCount() == 1 }
    }

    @Test
    fun withoutAnAdTheFollowUpStillRuns() {
        // 30 is the show-count cap in the fetched configuration, so no ad may be shown today.
        storeNow("today_showed_ad_count", 30)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        val calls = mutableListOf<String>()
        activity.showInter(BackInterstitialCache, { calls += "show" }, { calls += "before" }) { calls += "after" }
        looper.idle()
        // Only the follow-up runs; neither callback tied to an ad fires when nothing can be shown.
        assertEquals(listOf("after"), calls)
    }

    @Test
    fun adIdsComeInLevelOrderAndTheFirstLoadedAdIsKept() {
        // inter-b has level 2 and is listed first in the configuration, yet comes second, so the
        // ids are ordered by ascending level.
        assertEquals(listOf("inter-a", "inter-b"), BackInterstitialCache.getAdIds())
        BackInterstitialCache.loadAsync()
        looper.idle()
        assertTrue(BackInterstitialCache.getPool().hasCachedAd())
        assertNotNull(BackInterstitialCache.pollCachedAd())
    }

    @Test
    fun aRoundInWhichEveryIdFailsWaitsToRetry() {
        val failing = object : AdCache<InterstitialAd>("back") {
            override fun getPool() = InterstitialAdLoader
            override fun getAdIds() = arrayListOf("") // the ad service refuses an empty unit id
        }
        // Emptied so the pool holds no ad left over from an earlier test.
        InterstitialAdLoader.cachedAds.clear()
        val load = failing.loadAsync()
        looper.idle()
        // After every id fails the job is still running, waiting to retry; it is cancelled so that
        // no reload outlives the test.
        assertTrue(load.isActive)
        load.cancel()
    }

    @Test
    fun auditModeShowsOnlyTheSlotsItAllows() {
        SecurityInterstitialCache.loadAsync()
        looper.idle()
        // A null signal counts as audit, where the configuration closes the security slot.
        ReferrerState.handledSignal.value = null
        assertNull(SecurityInterstitialCache.pollCachedAd())
        // The ad stays in the pool: the closed slot declines to take it rather than dropping it.
        assertTrue(SecurityInterstitialCache.getPool().hasCachedAd())
        ReferrerState.handledSignal.value = true
        // With the signal true, the same cached ad is handed out.
        assertNotNull(SecurityInterstitialCache.pollCachedAd())
    }

    @Test
    fun dailyCountsResetWhenTheDateChangesAndCapTheAds() {
        // A past date makes the stored counts stale.
        storeNow("latest_show_date", "2000-01-01")
        storeNow("today_clicked_ad_count", 99)
        // A stale date reads as 0 shown at once, but the reset of the stored click count is
        // written asynchronously, hence the wait.
        assertEquals(0, AdUtils.getTodayShowedCount())
        pumpUntil { StoreManager.getInt("today_clicked_ad_count") == 0 }
        assertTrue(AdUtils.canShowAd())
        storeNow("today_clicked_ad_count", 8)
        // 8 clicks reaches the click cap and blocks ads; 7 is under it.
        assertFalse(AdUtils.canShowAd())
        storeNow("today_clicked_ad_count", 7)
        storeNow("today_showed_ad_count", 30)
        // With clicks at 7, the 30 shows reach the show cap and block ads on their own.
        assertFalse(AdUtils.canShowAd())
    }

    @Test
    fun aSecondClickOnTheSameAdBlocksAdsForTwoDays() {
        val callback = InterstitialCallback(BackInterstitialCache)
        // One click raises the day's click count and leaves ads allowed.
        callback.onAdClicked()
        pumpUntil { AdUtils.getTodayClickedCount() == 1 }
        assertTrue(AdUtils.canShowAd())
        // A second click through the same callback blocks ads, timed from doubleClickedTime.
        callback.onAdClicked()
        pumpUntil { !AdUtils.canShowAd() }
        // 49 hours back is just past the 48-hour block, so ads are allowed again.
        storeNow("doubleClickedTime", System.currentTimeMillis() - 49 * 3600_000L)
        assertTrue(AdUtils.canShowAd())
    }

    @Test
    fun revenueIsReportedOnceItAddsUpToOneCent() {
        storeNow("timely_ad_micros", "0.0")
        val micros = { runBlocking { StoreManager.getValue("timely_ad_micros", "") } }
        // 6000 micros is 0.006 USD, under one cent, so it is only added to the stored total.
        AdRevenueReporter.reportAdValue(AdValue(1, "USD", 6000), "back")
        pumpUntil { micros() == "0.006" }
        assertFalse(events().any { it.startsWith("Total_Ads_Revenue_001") })
        // The second 0.006 brings the total to 0.012, at least one cent, so it is reported as one
        // event and the stored total goes back to 0.0.
        AdRevenueReporter.reportAdValue(AdValue(1, "USD", 6000), "back")
        pumpUntil { micros() == "0.0" }
        assertTrue(events().any { it.startsWith("Total_Ads_Revenue_001 {value=0.012") })
        // Each impression is logged on its own, whether or not a total was reported.
        assertEquals(2, events().count { it.startsWith("Ad_Impression_Revenue") })
    }

    companion object {
        @BeforeClass
        @JvmStatic
        fun fetchAnAdConfiguration() {
            // show-count and click-count are the daily caps the tests hit; the audit config closes
            // only the security slot.
            val ads = """{"show-count":30,"click-count":8,
                "inter":[{"id":"inter-b","level":2},{"id":"inter-a","level":1}],
                "native":[{"id":"native-a","level":1}],
                "auditConfig":{"back":true,"wifi-main":true,"security":false}}"""
            val file = File.createTempFile("ads", ".properties").apply { deleteOnExit() }
            // The configuration is stored as Base64 of this JSON, under the configuration key.
            file.writeText(
                "wifi_timely_remote_ad_configuration101=" +
                    Base64.encodeToString(ads.toByteArray(), Base64.NO_WRAP)
            )
            // Points the configuration fetch at this file for the whole class; each @Before then
            // waits until the fetched ids are active.
            System.setProperty("remoteconfig.fetch.file", file.path)
        }
    }
}
