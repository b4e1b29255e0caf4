/*
 * Test helpers for the asynchronous store. storeNow launches the app's writeStoredValue on the IO
 * dispatcher, then pumpUntil keeps the main looper turning until that launch completes. pumpUntil
 * fails the test once 10 s pass without the check holding.
 */
package app.prefs.store

import android.os.Looper
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.launch
import org.junit.Assert.fail
import org.robolectric.Shadows.shadowOf

/**
 * Runs the main looper until check() holds: the store's writes finish on the main thread, so a
 * test must keep it running while it waits for them.
 */
fun pumpUntil(check: () -> Boolean) {
    val deadline = System.currentTimeMillis() + 10_000
    while (!check()) {
        // fail throws, which ends the loop and the test.
        if (System.currentTimeMillis() > deadline) fail("condition never held")
        shadowOf(Looper.getMainLooper()).idle()
        // The short sleep lets worker threads make progress between polls.
        Thread.sleep(5)
    }
}

/**
 * Stores a value through the app's own write and waits for it, from a worker thread.
 */
fun storeNow(key: String, value: Any) {
    val write = CoroutineScope(Dispatchers.IO).launch { writeStoredValue(value, key) }
    pumpUntil { write.isCompleted }
}
