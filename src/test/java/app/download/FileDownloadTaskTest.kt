/*
 * Tests FileDownloadTask against a MockWebServer whose dispatcher gives every request the same
 * response. A success must fill the target file and report it to onDownloaded once the main looper
 * runs. A missing length, or a body cut short, must return false and leave no file.
 */
package app.download

import android.app.Application
import android.os.Looper
import java.io.File
import java.util.concurrent.TimeUnit
import okhttp3.mockwebserver.Dispatcher
import okhttp3.mockwebserver.MockResponse
import okhttp3.mockwebserver.MockWebServer
import okhttp3.mockwebserver.RecordedRequest
import okhttp3.mockwebserver.SocketPolicy
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Rule
import org.junit.Test
import org.junit.rules.TemporaryFolder
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import org.robolectric.annotation.Config
import org.robolectric.Shadows.shadowOf

// These jobs don't go through the app's start-up, so a plain Application hosts them.
@RunWith(RobolectricTestRunner::class)
@Config(application = Application::class)
class FileDownloadTaskTest {

    @get:Rule
    val server = MockWebServer()

    @get:Rule
    val folder = TemporaryFolder()

    /**
     * The files reported to the listener, in order.
     */
    private val downloaded = mutableListOf<File>()

    private fun task(response: () -> MockResponse): FileDownloadTask {
        // the length and the body are fetched by two requests
        server.dispatcher = object : Dispatcher() {
            override fun dispatch(request: RecordedRequest) = response()
        }
        // The target is in the rule's temporary folder, so each test starts without it.
        return FileDownloadTask(server.url("/f").toString(), File(folder.root, "f"), object : FileDownloadTask.DownloadListener {
            override fun onDownloaded(file: File) {
                downloaded += file
            }
        })
    }

    @Test
    fun downloadsIntoTheFileAndTellsTheListener() {
        val task = task { MockResponse().setBody("x".repeat(20000)) }
        // get blocks until the background work ends, waiting up to 10 s.
        task.execute(server.url("/f").toString()).get(10, TimeUnit.SECONDS)
        // The listener is reached through the main looper, so the looper is idled before the list
        // is read.
        shadowOf(Looper.getMainLooper()).idle()
        assertEquals(listOf(task.targetFile), downloaded)
        assertEquals("x".repeat(20000), task.targetFile.readText())
    }

    @Test
    fun noLengthOrACutBodyFailsAndLeavesNoFile() {
        // A chunked body has no Content-Length, so the length request has nothing to check the
        // body against.
        val chunked = task { MockResponse().setChunkedBody("abc", 1) }
        // downloadFile runs on the test thread and reports failure as false.
        assertEquals(false, chunked.downloadFile())
        assertFalse(chunked.targetFile.exists())

        // The connection drops mid-body, so fewer bytes arrive than the length promised.
        val cut = task { MockResponse().setBody("x".repeat(20000)).setSocketPolicy(SocketPolicy.DISCONNECT_DURING_RESPONSE_BODY) }
        assertEquals(false, cut.downloadFile())
        assertFalse(cut.targetFile.exists())
    }
}
