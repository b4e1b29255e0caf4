/*
 * Adds up per-impression ad revenue in currency units until the total reaches 0.01, then logs a
 * total-revenue event and a purchase event and resets the stored total to zero. Every impression
 * also logs its own revenue event, whatever the total. reportAdValue builds the new total from
 * savedMicros, falling back to the store on first use, then calls reportRevenue and then
 * reportImpression. Failures at each stage are swallowed so ad callbacks never throw.
 */
package app.revenue

import android.os.Bundle
import app.ads.AdUtils
import app.download.EventLoggingSetup
import app.prefs.store.AppScope
import app.prefs.store.StoreManager
import com.google.android.gms.ads.AdValue
import config.BuildConfig
import crashguard.CrashGuard
import events.PurchaseEventLogger
import java.math.BigDecimal
import java.util.Currency
import util.AppHelpers
import kotlinx.coroutines.runBlocking
import random.RandomSource

object AdRevenueReporter {
    // The total last handed to the store, whose write runs later: a second impression adds to
    // this, not to a stored total that the write has not reached yet.
    private var savedMicros: String? = null

    fun reportAdValue(adValue: AdValue, screen: String) {
        try {
            var micros = adValue.valueMicros
            // Debug builds substitute a generated value
            if (BuildConfig.DEBUG) {
                micros = RandomSource.DEFAULT.nextLong()
            }
            AppHelpers.logDebug("广告ValueMicros值 = $micros", "DemoLTV")
            val valueMicros = BigDecimal(micros.toString())
            val divisor = BigDecimal("1000000.0")

            val storedMicrosDecimal = try {
                // Example: a stored total of "0.004" plus 5000 micros (0.005) gives 0.009. That is
                // below the threshold, so it is saved. A later 2000 micros makes 0.011, which is
                // reported and then reset.
                val storedMicros = savedMicros ?: runBlocking {
                    StoreManager.getValue("timely_ad_micros", "0.0")
                }
                BigDecimal(storedMicros)
            } catch (e: Throwable) {
                BigDecimal("0.0")
            }

            // Dividing by a power of ten always terminates, so BigDecimal.divide gives an exact
            // result here and does not throw.
            val newValueMicros = storedMicrosDecimal.add(valueMicros.divide(divisor))

            reportRevenue(adValue, newValueMicros)
            reportImpression(adValue, screen)
        } catch (e: Throwable) {
        }
    }

    // Revenue is accumulated locally and only reported once it reaches 0.01
    fun reportRevenue(adValue: AdValue, newValueMicros: BigDecimal) {
        try {
            AppHelpers.logDebug("本地ValueMicros值 = $newValueMicros", "DemoLTV")

            // The 0.01 check is made on the double value of the accumulated total.
            if (newValueMicros.toDouble() >= 0.01) {
                val bundle = Bundle()
                bundle.putDouble("value", newValueMicros.toDouble())
                bundle.putString("currency", "USD")
                AppHelpers.logDebug("ValueMicros值超过0.01 打点:Total_Ads_Revenue_001", "DemoLTV")
                AdUtils.logEvent(bundle, "Total_Ads_Revenue_001")

                try {
                    val app = AppScope.getApp()
                    val eventLogger = PurchaseEventLogger(app, null)
                    // An unknown currency code throws here. The catch below skips only the
                    // purchase event, and the total is still reset.
                    val currency = Currency.getInstance(adValue.currencyCode)
                    // Report the accumulated revenue as a purchase event
                    if (!CrashGuard.isCrashing(eventLogger)) {
                        try {
                            if (!CrashGuard.isCrashing(eventLogger)) {
                                try {
                                    EventLoggingSetup.ensureReady()
                                    eventLogger.logPurchase(
                                        newValueMicros,
                                        currency,
                                        null,
                                        false
                                    )
                                } catch (e: Throwable) {
                                    CrashGuard.handleThrowable(eventLogger, e)
                                }
                            }
                        } catch (e: Throwable) {
                            CrashGuard.handleThrowable(eventLogger, e)
                        }
                    }

                } catch (e: Throwable) {
                }

                // The total is reset once the threshold is reached, whether or not the purchase
                // event succeeded.
                savedMicros = "0.0"
                StoreManager.saveValue("0.0", "timely_ad_micros")
            } else {
                // Keeping the in-memory copy lets the next impression add to this value before the
                // store write has finished.
                savedMicros = newValueMicros.toString()
                StoreManager.saveValue(newValueMicros.toString(), "timely_ad_micros")
            }
        } catch (e: Throwable) {
        }
    }

    fun reportImpression(adValue: AdValue, screen: String) {
        val bundle = Bundle()
        // This uses the real valueMicros even in debug builds, unlike the accumulated total.
        // Example: 2500 micros logs 0.0025.
        bundle.putDouble("value", adValue.valueMicros.toDouble().div(1000000.0))
        bundle.putString("currency", "USD")
        bundle.putString(
            "precisionType",
            adValue.precisionType.toString()
        )
        // The screen argument is logged under the adNetwork key.
        bundle.putString("adNetwork", screen)
        AdUtils.logEvent(bundle, "Ad_Impression_Revenue")
    }
}
