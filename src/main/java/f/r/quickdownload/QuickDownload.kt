/*
 * A single facade that forwards each call unchanged to QuickDownloadManager. It also declares the
 * callback interfaces and the state enum that the manager reports through, and instance exposes
 * this same object to Java callers.
 */
package f.r.quickdownload

import android.content.Context
import androidx.fragment.app.FragmentActivity
import f.r.quickdownload.manager.QuickDownloadManager
import java.io.File

object QuickDownload {
    /** The facade as Java callers name it (QuickDownload.instance). */
    @JvmField
    val instance: QuickDownload = this

    // 开始下载
    fun startDownload(activity: FragmentActivity, quickDownloadTask: QuickDownloadTask, callback: DownloadCallback) {
        QuickDownloadManager.startDownload(activity, quickDownloadTask, callback)
    }

    // 暂停下载
    fun pauseDownload(context: Context, downloadUrl: String) {
        QuickDownloadManager.pauseDownload(context, downloadUrl)
    }

    // 查询下载状态与下载进度
    fun queryState(context: Context, quickDownloadTask: QuickDownloadTask, callback: StateCallback) {
        QuickDownloadManager.queryState(context, quickDownloadTask, callback)
    }

    fun registerCallback(downloadUrl: String, callback: DownloadCallback) {
        QuickDownloadManager.registerCallback(downloadUrl, callback)
    }

    // 下载回调
    interface DownloadCallback {

        fun onStart(task: QuickDownloadTask)

        fun onProgress(task: QuickDownloadTask, progress: Int)

        /**
         * Refusals (no network, empty url, too many downloads) arrive as None with a message; a
         * failed download arrives as Pause with a message.
         */
        fun onStateChanged(
            task: QuickDownloadTask,
            state: DownloadState,
            message: String?
        )

        fun onComplete(task: QuickDownloadTask, file: File)

        /**
         * 重新注册回调时
         */
        fun onPaused(task: QuickDownloadTask, progress: Int)


        /**
         * The task is null and progress is 0 when pauseDownload is called for a url that has no
         * cached record.
         */
        fun onWaiting(task: QuickDownloadTask?, progress: Int)

    }

    // 查询状态回调
    interface StateCallback {
        /**
         * The file is non-null only for Finish, which queryState reports from a file found on
         * disk.
         */
        fun onState(state: DownloadState, progress: Int, file: File?)
    }


    // 下载状态枚举
    enum class DownloadState {
        /**
         * Finish is only reported by queryState and is never stored in a cached record.
         */
        None,
        Downloading,
        Pause,
        Finish
    }
}
