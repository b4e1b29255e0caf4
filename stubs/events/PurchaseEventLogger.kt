// Stand-in for the Facebook app-events logger: writes each purchase to Logcat.
package events

import android.content.Context
import android.os.Bundle
import android.util.Log
import java.math.BigDecimal
import java.util.Currency

/**
 * Context is unused here, while Facebook's logger reads a null appId from the manifest.
 */
class PurchaseEventLogger(context: Context, private val appId: String?) {

    fun logPurchase(amount: BigDecimal, currency: Currency, parameters: Bundle?, isImplicit: Boolean) {
        Log.i(TAG, "purchase $amount ${currency.currencyCode} params=$parameters implicit=$isImplicit app=$appId")
    }

    private companion object {
        const val TAG = "PurchaseEventLogger"
    }
}
