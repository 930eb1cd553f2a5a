/*
 * start makes an okhttp call, keeps it in running under the task id and runs it on a cached pool.
 * run streams the body into the file and reports each whole-percent change to DownloadRecords and
 * the callback. At the end, run takes the call out of running. Because pause removes and cancels
 * that entry first, the failure path can tell a pause from an error. One instance is shared
 * through getInstance.
 */
package com.tencent.quickdownload.downloadservice

import android.content.Context
import com.tencent.quickdownload.downloadservice.record.DownloadRecords
import okhttp3.Call
import okhttp3.OkHttpClient
import okhttp3.Request
import java.io.File
import java.io.FileOutputStream
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Downloads urls into files over okhttp on worker threads, resuming a paused file with a Range request,
 * recording progress and finish in DownloadRecords and telling the task's Callback.
 */
class DownloadService private constructor() {

    interface Callback {
        fun onProgress(task: DownloadServiceTask, progress: Int)
        fun onFinish(task: DownloadServiceTask, success: Boolean)
    }

    private val client = OkHttpClient()
    private val executor = Executors.newCachedThreadPool()
    /**
     * A call still listed here when run fails counts as a failure; one removed by pause does not.
     */
    private val running = ConcurrentHashMap<String, Call>()

    fun start(url: String, file: File, callback: Callback?): DownloadServiceTask {
        val task = DownloadServiceTask(url, file)
        // Resumes only when the file exists and the record says unfinished; a finished or unknown
        // url starts at 0. Example: a 40000-byte file with an unfinished record sends Range
        // bytes=40000-.
        val resumeFrom = if (file.exists() && DownloadRecords.find(url)?.isFinished == false) file.length() else 0L
        val request = Request.Builder().url(url).apply { if (resumeFrom > 0) header("Range", "bytes=$resumeFrom-") }.build()
        val call = client.newCall(request)
        running[task.taskId] = call
        executor.execute { run(task, call, resumeFrom, callback) }
        return task
    }

    private fun run(task: DownloadServiceTask, call: Call, resumeFrom: Long, callback: Callback?) {
        // Starting from the recorded percent means only changes from it are reported, and a
        // failure records at least that value again.
        var progress = DownloadRecords.find(task.url)?.progress ?: 0
        try {
            call.execute().use { response ->
                if (!response.isSuccessful) throw java.io.IOException("HTTP ${response.code()}")
                val body = response.body()!!
                // Only a 206 reply honours the range; any other success code rewrites the file
                // from its start, and done starts at 0.
                val append = response.code() == 206
                var done = if (append) resumeFrom else 0L
                // Example: resumed at 40000 with 60000 bytes left gives total 100000; after 10000
                // more bytes, done is 50000 and progress 50. With nothing resumed and an unknown
                // length (-1), total is -1 and progress stays as it was.
                val total = done + body.contentLength()
                task.file.parentFile?.mkdirs()
                FileOutputStream(task.file, append).use { out ->
                    val input = body.byteStream()
                    val buffer = ByteArray(8192)
                    while (true) {
                        val n = input.read(buffer)
                        if (n < 0) break
                        out.write(buffer, 0, n)
                        done += n
                        val now = if (total > 0) (done * 100 / total).toInt() else progress
                        // Recording and notifying only on a whole-percent change keeps the writes
                        // to at most one per percent, not one per 8192-byte buffer.
                        if (now != progress) {
                            progress = now
                            DownloadRecords.record(task.url, progress, false)
                            callback?.onProgress(task, progress)
                        }
                    }
                }
            }
            // Marked finished at 100 even when the length was unknown and progress never moved.
            DownloadRecords.record(task.url, 100, true)
            running.remove(task.taskId)
            callback?.onFinish(task, true)
        } catch (e: Exception) {
            // The reached percent is kept unfinished so that the next start resumes from the bytes
            // already in the file.
            DownloadRecords.record(task.url, progress, false)
            // A paused call was already taken out of running: pausing is no failure.
            if (running.remove(task.taskId) != null) {
                callback?.onFinish(task, false)
            }
        }
    }

    fun pause(taskId: String?) {
        // A null id does nothing. Cancelling makes run's blocking read fail, which lands in its
        // catch after the entry is already gone.
        running.remove(taskId ?: return)?.cancel()
    }

    companion object {
        @Volatile
        private var instance: DownloadService? = null

        /**
         * The context is not used. The volatile field and the second check inside the lock give
         * one instance across threads.
         */
        @JvmStatic
        fun getInstance(context: Context): DownloadService =
            instance ?: synchronized(this) { instance ?: DownloadService().also { instance = it } }
    }
}
