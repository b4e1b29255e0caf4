/*
 * Downloads a URL into a local file on a background AsyncTask and tells the listener only when the
 * download succeeded. doInBackground calls downloadFile, and onPostExecute passes the file to the
 * listener only if the result is true. A false result, a null result or a thrown error never
 * reaches the listener. Every stage checks CrashGuard first and hands any Throwable to it instead
 * of letting it propagate.
 */
package app.download

import android.os.AsyncTask
import androidx.annotation.VisibleForTesting
import crashguard.CrashGuard
import java.io.DataInputStream
import java.io.DataOutputStream
import java.io.EOFException
import java.io.File
import java.io.FileOutputStream
import java.net.URL

/**
 * download file task
 */
class FileDownloadTask(
    val uriStr: String,
    val targetFile: File,
    val listener: DownloadListener
) :
    AsyncTask<Any, Any, Any>() {

    /**
     * Runs off the main thread, and any Throwable becomes a null result.
     */
    override fun doInBackground(vararg params: Any?): Any? {
        if (CrashGuard.isCrashing(this)) {
            return null
        }
        try {
            if (CrashGuard.isCrashing(this)) {
                return null
            }
            try {
                return downloadFile(*params.map { it as String }.toTypedArray())
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(this, e)
                return null
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            return null
        }
    }

    override fun onPostExecute(result: Any?) {
        if (CrashGuard.isCrashing(this)) {
            return
        }
        try {
            if (CrashGuard.isCrashing(this)) {
                return
            }
            try {
                // Only a true result notifies the listener, so a false or null download never
                // reaches it.
                val isSuccess = result as Boolean
                if (CrashGuard.isCrashing(this) || CrashGuard.isCrashing(this) || !isSuccess) {
                    return
                }
                try {
                    listener.onDownloaded(targetFile)
                } catch (e: Throwable) {
                    CrashGuard.handleThrowable(this, e)
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(this, e)
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
        }
    }

    @VisibleForTesting(otherwise = VisibleForTesting.PROTECTED)
    fun downloadFile(vararg args: String): Boolean? {
        if (CrashGuard.isCrashing(this)) {
            return null
        }
        try {
            if (CrashGuard.isCrashing(this)) {
                return null
            }
            try {
                try {
                    val url = URL(uriStr)
                    val length = url.openConnection().contentLength
                    // contentLength is -1 when the server does not report a size, and in that case
                    // no file is created.
                    if (length < 0) {
                        return false
                    }

                    // A second connection is opened to read the body; the first one only supplied
                    // the length.
                    DataInputStream(url.openStream()).use {
                        try {
                            DataOutputStream(FileOutputStream(targetFile)).use { fs ->
                                copyBytes(it, fs, length)
                            }
                        } catch (e: Exception) {
                            // Removes the partly written file so a truncated download is not left
                            // behind. The rethrow reaches the catch below, which returns false.
                            targetFile.delete()
                            throw e
                        }
                    }

                    return true
                } catch (e: Exception) {
                    // Ordinary exceptions mean failure (false). Errors fall through to CrashGuard
                    // and give null instead.
                    return false
                }
            } catch (e: Throwable) {
                CrashGuard.handleThrowable(this, e)
                return null
            }
        } catch (e: Throwable) {
            CrashGuard.handleThrowable(this, e)
            return null
        }
    }

    private fun copyBytes(input: DataInputStream, output: DataOutputStream, length: Int) {
        // The buffer is at most 8 KiB. For length 20000 the reads request 8192, 8192, then 3616
        // bytes. A length of 0 skips the loop and leaves an empty file.
        val buffer = ByteArray(minOf(length, 8192))
        var remaining = length
        while (remaining > 0) {
            val count = input.read(buffer, 0, minOf(buffer.size, remaining))
            // If the stream ends before the reported length is reached, this throws EOFException,
            // which deletes the target file.
            if (count < 0) {
                throw EOFException()
            }
            output.write(buffer, 0, count)
            remaining -= count
        }
        output.flush()
    }

    /**
     * Called on the main thread with targetFile once the whole reported length has been written.
     */
    interface DownloadListener {
        fun onDownloaded(file: File)
    }
}
