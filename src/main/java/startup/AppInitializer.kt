/*
 * init hands the Application to MobileAds.initialize, which sets up the Google Mobile Ads SDK in
 * the background.
 */
package startup

import android.app.Application
import com.google.android.gms.ads.MobileAds

/**
 * Start-up work of the main process: brings up the ads SDK before the first ad load.
 */
object AppInitializer {
    fun init(app: Application) {
        MobileAds.initialize(app)
    }
}
