/*
 * Writes a fetch file and names it in a system property in @BeforeClass, before any test's
 * application is created, so App.onCreate's fetch can read it. The file holds one key whose value
 * is a Base64 JSON object. The test then waits until the fetched value is active and checks that a
 * key the file lacks keeps its default.
 */
package com.evtenia.osslory.wifi.app

import android.util.Base64
import app.ads.RemoteAdConfigLoader
import app.prefs.store.pumpUntil
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import org.junit.Assert.assertTrue
import org.junit.BeforeClass
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import java.io.File

/**
 * App.onCreate fetches the remote config and activates it: values from the fetch file named by
 * remoteconfig.fetch.file win over the XML defaults, keys it lacks keep their defaults.
 */
@RunWith(RobolectricTestRunner::class)
class RemoteConfigFetchTest {

    @Test
    fun fetchedValuesWinOverTheDefaults() {
        // Fetch and activation finish after start-up, so this polls until the fetched show-count
        // of 5 replaces the default.
        pumpUntil { RemoteAdConfigLoader.loadRemoteAdConfig().optInt("show-count") == 5 }
        // The server list was not fetched: its default stands.
        assertTrue(FirebaseRemoteConfig.getInstance().getString(SERVERS).isNotEmpty())
    }

    companion object {
        private const val SERVERS = "wifi_timely_remote_server_configuration"
        /**
         * Created once, when the companion is first used, and shared by every test in the class.
         */
        private val file = File.createTempFile("remote-config", ".properties")

        @BeforeClass
        @JvmStatic
        fun pointTheFetchAtAFile() {
            val ads = """{"show-count":5,"click-count":2}"""
            file.writeText(
                "wifi_timely_remote_ad_configuration101=" +
                    Base64.encodeToString(ads.toByteArray(), Base64.NO_WRAP)
            )
            System.setProperty("remoteconfig.fetch.file", file.path)
        }
    }
}
