/*
 * Drives one Robolectric run from the launcher intent to whatever screen the splash starts, then
 * reports that screen; main wraps JUnit so the class runs as a program. Order matters: the looper
 * must idle through the splash before its started activities can be read. The next screen is then
 * built by hand, because Robolectric only records started intents and never launches them.
 */
package com.evtenia.osslory.wifi

import android.content.Intent
import android.graphics.Bitmap
import android.graphics.Canvas
import android.os.Looper
import com.evtenia.osslory.wifi.activity.StartupActivity
import org.junit.Test
import org.junit.runner.JUnitCore
import org.junit.runner.RunWith
import org.robolectric.Robolectric
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.GraphicsMode
import java.io.File
import java.time.Duration
import kotlin.system.exitProcess

/**
 * Starts the app the way a user does, under Robolectric (the host here): the manifest's
 * Application, then its launcher activity, the main looper run through the splash, then the screen
 * the splash hands over to. Prints that screen and its texts, and saves a screenshot to
 * target/screenshot.png. Not a test: `mvn -B -q test-compile exec:java` runs it (README).
 */
@RunWith(RobolectricTestRunner::class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
class AppLauncher {

    @Test
    fun launch() {
        val app = RuntimeEnvironment.getApplication()
        // !! ends the run if the manifest has no launcher activity, since
        // getLaunchIntentForPackage then gives null.
        val launcherIntent = app.packageManager.getLaunchIntentForPackage(app.packageName)!!
        val splash = Robolectric.buildActivity(StartupActivity::class.java, launcherIntent).setup()
        // idleFor advances the main looper's clock and runs every task due within those 20 s, so
        // the splash's delayed hand-over has fired.
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(20))
        // Each call pops one recorded intent, and generateSequence stops at the first null; if the
        // splash started only itself, first throws NoSuchElementException and the run fails.
        val next = generateSequence { shadowOf(splash.get()).nextStartedActivity }
            .first { it.component?.className != StartupActivity::class.java.name }
        // Intent(next) copies the splash's intent, extras included, so the screen starts as it
        // would on a device.
        val screen = Robolectric.buildActivity(
            Class.forName(next.component!!.className).asSubclass(android.app.Activity::class.java), Intent(next)
        ).setup().get()
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofSeconds(2))

        val root = screen.window.decorView
        println("Showing: ${screen.javaClass.name}")
        texts(root).forEach { println("  $it") }
        // A view not yet laid out has zero width or height, which makes createBitmap throw; the
        // failure is printed instead of failing the run.
        runCatching {
            val bitmap = Bitmap.createBitmap(root.width, root.height, Bitmap.Config.ARGB_8888)
            root.draw(Canvas(bitmap))
            File("target").mkdirs()
            File("target/screenshot.png").outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
            println("Screenshot: target/screenshot.png")
        }.onFailure { println("No screenshot: $it") }
    }

    companion object {
        @JvmStatic
        fun main(args: Array<String>) {
            // runClasses runs launch under RobolectricTestRunner, so main gets the same sandbox as
            // a test run.
            val result = JUnitCore.runClasses(AppLauncher::class.java)
            result.failures.forEach { println(it.trace) }
            exitProcess(if (result.wasSuccessful()) 0 else 1)
        }
    }
}
