/*
 * A URL's body is streamed into a file on the caller's thread through OkHttp in 8 KB reads, and
 * each change of the whole percent goes to the listeners. The service calls run on its executor
 * and may call cancel from another thread, and the volatile flags make that visible. Cancel is
 * checked before each read, so it stops the loop at the next buffer.
 */
package com.tencent.wegame.core.update.downloadservice.impl

import com.tencent.wegame.core.update.download.DownloadTask
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.CopyOnWriteArrayList

/**
 * Downloads one URL into a file; with resume, a partial file goes on from where it stopped (a Range
 * request). Its listeners hear the progress in percent.
 */
open class DownloadTaskImpl(private val url: String, private val path: File, private val resume: Boolean) : DownloadTask {
    private val listeners = CopyOnWriteArrayList<DownloadTask.ProgressListener>()

    @Volatile
    private var running = false

    @Volatile
    private var canceled = false

    override fun getUrl(): String = url

    override fun addListener(listener: DownloadTask.ProgressListener): Boolean = listeners.addIfAbsent(listener)

    override fun isRunning(): Boolean = running

    override fun cancel() {
        canceled = true
    }

    override fun isCanceled(): Boolean = canceled

    /** Runs the download on the calling thread; true when the whole file is there. */
    open fun run(client: OkHttpClient): Boolean {
        running = true
        try {
            path.parentFile?.mkdirs()
            // Resuming starts from the file's current length; for example, a 300-byte partial file
            // asks for bytes=300-.
            val offset = if (resume && path.exists()) path.length() else 0L
            val request = Request.Builder().url(url).apply {
                if (offset > 0) header("Range", "bytes=$offset-")
            }.build()
            client.newCall(request).execute().use { response ->
                val body = response.body() ?: return false
                if (!response.isSuccessful) return false
                // The file is appended to only when the server answers 206. A 200 means the whole
                // body came back, so the file is rewritten from the start.
                val append = offset > 0 && response.code() == 206
                // When appending, the total counts the bytes already on disk: 700 more after 300
                // gives 1000. An unknown length (-1) keeps the percent at 0.
                val total = body.contentLength().let { if (it < 0) -1L else it + if (append) offset else 0L }
                var done = if (append) offset else 0L
                var lastPercent = -1
                FileOutputStream(path, append).use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    while (true) {
                        if (canceled) return false
                        val read = input.read(buffer)
                        if (read < 0) break
                        out.write(buffer, 0, read)
                        done += read
                        val percent = if (total > 0) (done * 100 / total).toInt() else 0
                        if (percent != lastPercent) {
                            lastPercent = percent
                            listeners.forEach { it.onDownloadProgress(percent) }
                        }
                    }
                }
                return true
            }
        } catch (e: Exception) {
            return false
        } finally {
            // The flag is cleared on every exit, including a cancel, a failed response or an
            // exception.
            running = false
        }
    }
}
