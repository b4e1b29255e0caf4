package com.evtenia.osslory.wifi

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment

@RunWith(RobolectricTestRunner::class)
class SmokeTest {
    @Test
    fun appNameResolves() {
        assertEquals("Wi-Fi VPN", RuntimeEnvironment.getApplication().getString(com.timelyi.hha.R.string.app_name))
    }
}
