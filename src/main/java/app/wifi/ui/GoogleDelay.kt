package app.wifi.ui

import com.evtenia.osslory.wifi.activity.WifiMeasureActivity

/**
 * 继续执行
 * @receiver WifiMeasureActivity
 * @return Int
 */
private suspend fun WifiMeasureActivity.googleDelay(): Int {
    // Delegates to measureGoogleDelay, passing this activity as its argument.
    return WifiMeasureActivity.measureGoogleDelay(this)
}
