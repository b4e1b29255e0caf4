package zzscratchc

import android.app.Application
import android.os.Looper
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ooOoo0Oo_2
import configdata.ConfigSnapshot
import org.json.JSONArray
import org.json.JSONObject
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.annotation.Config
import remoteconfig.RemoteConfigContinuation
import tasks.TaskContinuation
import tasks.TaskSuccessContinuation
import java.io.File

@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class ScratchRcTest {
    @Test
    fun chain() {
        val ctor = FirebaseRemoteConfig::class.java.getDeclaredConstructor(android.content.Context::class.java)
        ctor.isAccessible = true
        val rc = ctor.newInstance(RuntimeEnvironment.getApplication())
        rc.defaultsCache.oOOOOooo(ConfigSnapshot(JSONObject(mapOf("a" to "da", "b" to "db")), ConfigSnapshot.defaultTime, JSONArray(), JSONObject())).onSuccessTask(TaskSuccessContinuation(19))
        assertEquals("da", rc.ooOoo0Oo("a"))
        assertEquals("", rc.ooOoo0Oo("zz"))
        val f = File.createTempFile("rc", ".properties"); f.writeText("a=fa==\n")
        System.setProperty("remoteconfig.fetch.file", f.path)
        val h = rc.fetchHandler
        val iv = h.o0OoOo00.ooOoo0Oo.getLong("minimum_fetch_interval_in_seconds", ooOoo0Oo_2.oo0O0Ooo)
        val t = h.oo0ooO00.ooOo0o00().continueWithTask(h.oOOOoO0o, TaskContinuation(h, iv, 2)).onSuccessTask(TaskSuccessContinuation(20))
        val done = t.onSuccessTask(rc.executor, RemoteConfigContinuation(rc))
        repeat(50) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        println("done=${done.isComplete} ok=${done.isSuccessful} res=${done.result}")
        assertEquals("fa==", rc.ooOoo0Oo("a"))
        assertEquals("db", rc.ooOoo0Oo("b"))
        System.setProperty("remoteconfig.fetch.file", "/nonexistent")
        val t2 = h.oo0ooO00.ooOo0o00().continueWithTask(h.oOOOoO0o, TaskContinuation(h, 0, 2))
        repeat(20) { shadowOf(Looper.getMainLooper()).idle(); Thread.sleep(20) }
        println("t2 ok=${t2.isSuccessful} ex=${t2.exception}")
        System.clearProperty("remoteconfig.fetch.file")
    }
}
