/*
 * Each enqueued task is kept in a concurrent map by its URL, so enqueuing a URL that is still in
 * flight is ignored. Accepted tasks run one at a time on a single background thread and leave the
 * map when they end. A progress listener on each task updates a notification and forwards the
 * percent. Every callback to the caller is posted through the main-thread handler.
 */
package com.tencent.wegame.core.update.downloadservice.impl

import android.app.NotificationChannel
import android.app.NotificationManager
import android.content.Context
import android.os.Build
import android.os.Handler
import android.os.Looper
import androidx.core.app.NotificationCompat
import com.tencent.wegame.core.update.download.DownloadService
import com.tencent.wegame.core.update.download.DownloadTask
import com.tencent.wegame.core.update.download.NotificationInfo
import okhttp3.OkHttpClient
import java.util.concurrent.ConcurrentHashMap
import java.util.concurrent.Executors

/**
 * Runs downloads one after another off the main thread, shows their progress in a notification with
 * the texts the UI gives, and tells each task's callback on the main thread.
 */
class DownloadServiceImpl(context: Context, private val ui: NotificationInfo?) : DownloadService {
    private val appContext = context.applicationContext
    private val client = OkHttpClient()
    private val executor = Executors.newSingleThreadExecutor()
    private val mainHandler = Handler(Looper.getMainLooper())
    /**
     * These are unfinished tasks keyed by URL, and removeTask cancels through this map. Removing
     * with both key and value after a run leaves a newer task for the same URL in place.
     */
    private val tasks = ConcurrentHashMap<String, DownloadTaskImpl>()

    override fun removeTask(url: String) {
        tasks.remove(url)?.cancel()
    }

    override fun enqueue(task: DownloadTask, callback: DownloadService.DownloadCallback) {
        val impl = task as DownloadTaskImpl
        if (tasks.putIfAbsent(task.url, impl) != null) {
            return
        }
        // There is one notification per URL, so start, progress and finish all update the same id.
        val notificationId = task.url.hashCode()
        impl.addListener(DownloadTask.ProgressListener { progress ->
            ui?.let { notify(it, notificationId, it.getProgressText(progress), progress) }
            mainHandler.post { callback.onProgress(task, progress) }
        })
        mainHandler.post { callback.onStart(task) }
        ui?.let { notify(it, notificationId, it.startTitle, 0) }
        executor.execute {
            val success = impl.run(client)
            tasks.remove(task.url, impl)
            // On finish, 100 and -1 fall outside 0..99, so the bar is dropped. A failure shows
            // only the plain notification title.
            ui?.let { notify(it, notificationId, if (success) it.buildTitle else it.notificationTitle, if (success) 100 else -1) }
            mainHandler.post { callback.onFinish(task, success, impl.isCanceled) }
        }
    }

    /** With no UI (a silent download) nothing is shown. */
    private fun notify(ui: NotificationInfo, id: Int, text: String, progress: Int) {
        val manager = appContext.getSystemService(Context.NOTIFICATION_SERVICE) as? NotificationManager ?: return
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.O) {
            manager.createNotificationChannel(NotificationChannel(CHANNEL, ui.notificationTitle, NotificationManager.IMPORTANCE_LOW))
        }
        val builder = NotificationCompat.Builder(appContext, CHANNEL)
                .setSmallIcon(ui.iconResId)
                .setContentTitle(ui.notificationTitle)
                .setContentText(text)
        // A value in 0..99 draws a bar out of 100. Any other value leaves just the title and text.
        if (progress in 0..99) {
            builder.setProgress(100, progress, false)
        }
        manager.notify(id, builder.build())
    }

    companion object {
        private const val CHANNEL = "download"
    }
}
