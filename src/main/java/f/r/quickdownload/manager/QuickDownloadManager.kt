/*
 * Coordinates downloads keyed by url. startDownload checks connectivity, then enqueueDownload
 * caches a DownloadManagerTask, registers the caller and starts the service with a callback that
 * fans progress and outcome out to every registered callback. The cache and the registry are the
 * shared state: an entry lives from enqueue until the service reports finish, and pauseDownload
 * only flips its state to Pause. queryState consults the cache first, then the service records,
 * then the file on disk.
 */
package f.r.quickdownload.manager

import android.content.Context
import androidx.fragment.app.FragmentActivity
import f.r.quickdownload.QuickDownload
import f.r.quickdownload.QuickDownloadTask
import app.support.DownloadFiles
import com.blankj.utilcode.util.NetworkUtils
import com.tencent.quickdownload.downloadservice.DownloadService
import com.tencent.quickdownload.downloadservice.DownloadServiceTask
import com.tencent.quickdownload.downloadservice.record.DownloadRecords
import java.io.File

object QuickDownloadManager {
    private const val TAG = "QuickDownloadManager"

    // 任务缓存
    private val taskCache = ManagerTaskCache()

    // 回调注册表
    private val callbackRegistry = CallbackRegistry()

    // 公共方法
    fun startDownload(
        activity: FragmentActivity,
        quickDownloadTask: QuickDownloadTask,
        callback: QuickDownload.DownloadCallback
    ) {

        // 检查网络
        if (!NetworkUtils.isConnected()) {
            // A refusal leaves nothing cached or registered.
            callback.onStateChanged(
                quickDownloadTask,
                QuickDownload.DownloadState.None,
                "网络未连接，请检查网络后重试"
            )
            return
        }

        enqueueDownload(activity, quickDownloadTask, callback)
    }

    /**
     * A url already downloading gets the new callback and its stored progress; a paused one starts
     * again; at most 3 run at once. Each callback of the url hears progress, then completion or failure.
     */
    private fun enqueueDownload(context: Context, task: QuickDownloadTask, callback: QuickDownload.DownloadCallback) {
        val url = task.url
        if (url.isEmpty()) {
            callback.onStateChanged(task, QuickDownload.DownloadState.None, "下载地址为空")
            return
        }
        val exist = taskCache.getTask(url)
        // The new task object replaces the stored one, so later progress and outcome callbacks
        // carry it.
        if (exist?.state == QuickDownload.DownloadState.Downloading) {
            exist.task = task
            callback.onPaused(task, exist.progress)
            callbackRegistry.register(url, callback)
            return
        }
        // A paused entry is dropped, so it no longer counts and a fresh record replaces it below.
        if (exist?.state == QuickDownload.DownloadState.Pause) {
            taskCache.removeTask(url)
        }
        // Only Downloading entries count, so paused ones take no slot; with three running, a
        // fourth url is refused with None.
        if (taskCache.getDownloadingTaskCount() >= 3) {
            callback.onStateChanged(task, QuickDownload.DownloadState.None, String.format("最多支持%d个下载任务", 3))
            return
        }
        val managerTask = DownloadManagerTask(task)
        val file = DownloadFiles.shared.getDownloadFile(task.url, task.filePath)
        managerTask.file = file
        callbackRegistry.register(url, callback)
        // The record is cached and marked Downloading before the service starts, so a second
        // enqueue for this url joins it rather than starting again.
        taskCache.putTask(url, managerTask)
        managerTask.state = QuickDownload.DownloadState.Downloading
        callback.onStart(task)
        managerTask.serviceCallback = object : DownloadService.Callback {
            override fun onProgress(serviceTask: DownloadServiceTask, progress: Int) {
                // Stored so that joiners, pauseDownload and queryState can report it.
                managerTask.progress = progress
                callbackRegistry.forEachCallback(url) { it.onProgress(managerTask.task, progress) }
            }

            override fun onFinish(serviceTask: DownloadServiceTask, success: Boolean) {
                // The entry is removed before delivery, so a callback that calls queryState from
                // inside onComplete finds no running task.
                taskCache.removeTask(url)
                callbackRegistry.forEachCallback(url) {
                    if (success) {
                        it.onComplete(managerTask.task, file)
                    } else {
                        it.onStateChanged(managerTask.task, QuickDownload.DownloadState.Pause, "下载失败")
                    }
                }
                // All callbacks are dropped after delivery; another download of this url must
                // register again.
                callbackRegistry.removeCallbacks(url)
            }
        }
        // The returned handle supplies the taskId that pauseDownload passes to the service.
        managerTask.serviceTask = DownloadService.getInstance(context).start(url, file, managerTask.serviceCallback)
    }

    fun pauseDownload(context: Context, downloadUrl: String) {
        val managerTask = taskCache.getTask(downloadUrl)
        managerTask?.let {
            // Only the state changes; the record stays cached, so queryState reports Pause and the
            // next enqueueDownload replaces the record.
            it.state = QuickDownload.DownloadState.Pause
        }

        val svc = DownloadService.getInstance(context)
        // If the url isn't cached, null is passed as the task id.
        svc.pause(managerTask?.serviceTask?.taskId)

        // Callbacks stay registered after onWaiting.
        callbackRegistry.forEachCallback(downloadUrl) {
            it.onWaiting(
                managerTask?.task,
                managerTask?.progress ?:0
            )
        }
    }

    fun queryState(
        context: Context,
        quickDownloadTask: QuickDownloadTask,
        callback: QuickDownload.StateCallback
    ) {
        // The cache wins over service records and disk: Downloading and Pause are reported from it
        // with file null, and any other cached state falls through.
        taskCache.getTask(quickDownloadTask.url)?.let {
            if (it.state == QuickDownload.DownloadState.Downloading) {
                callback.onState(QuickDownload.DownloadState.Downloading, it .progress, null)
                return
            }
            if (it.state == QuickDownload.DownloadState.Pause) {
                callback.onState(QuickDownload.DownloadState.Pause, it .progress, null)
                return
            }
        }

        // 检查服务中的任务
        DownloadRecords.find(quickDownloadTask.url)?.let { serviceTask ->
            if (!serviceTask.isFinished) {
                callback.onState(
                    QuickDownload.DownloadState.Pause,
                    serviceTask.progress,
                    null
                )
                return
            }
        }

        // 检查本地文件
        checkLocalFile(quickDownloadTask, object : LocalFileCallback {
            override fun onLocalFileChecked(exists: Boolean, file: File?) {
                // The file's existence alone means Finish at 100; otherwise the state is None at
                // 0.
                if (exists) {
                    callback.onState(QuickDownload.DownloadState.Finish, 100, file)
                } else {
                    callback.onState(QuickDownload.DownloadState.None, 0, null)
                }
            }
        })
    }

    // 校验本地文件是否真实存在
    fun checkLocalFile(quickDownloadTask: QuickDownloadTask, callback: LocalFileCallback) {
        // Resolves the same path that enqueueDownload writes to, from url and filePath.
        val file = DownloadFiles.shared.getDownloadFile(quickDownloadTask.url, quickDownloadTask.filePath)
        if (!file.exists()) {
            callback.onLocalFileChecked(false, null)
            return
        }
        callback.onLocalFileChecked(true, file)
    }

    // 本地文件校验回调接口
    interface LocalFileCallback {
        /**
         * Called synchronously, exactly once per checkLocalFile; file is null whenever exists is
         * false.
         */
        fun onLocalFileChecked(exists: Boolean, file: File?)
    }

    fun registerCallback(downloadUrl: String, callback: QuickDownload.DownloadCallback) {
        // Replays onPaused for any cached state, Downloading or Pause, before registering; nothing
        // is replayed for an uncached url.
        taskCache.getTask(downloadUrl)?.let {
            callback.onPaused(it.task,it.progress)
        }
        callbackRegistry. register(downloadUrl, callback)
    }
}
