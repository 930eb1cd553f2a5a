/*
 * Singleton that starts file downloads from a fragment and passes their events on to callers.
 * startDownload checks the network, stores the toast flag and asks for storage permission. Once
 * permission is granted, enqueueDownload keys the task by URL in taskQueue, turns away duplicates
 * and any download past three running ones, registers the caller in taskCallbacks and hands a
 * service task to DownloadService. The listener from createDownloadListener forwards progress,
 * pause and finish events to the callbacks registered for the task. On finish it drops both the
 * queue entry and its callbacks. showToast is one shared flag, so the latest startDownload call
 * sets it for every later enqueue.
 */
package com.tencent.privaza.core.quickdownload

import android.Manifest
import android.content.Context
import android.text.TextUtils
import androidx.fragment.app.Fragment
import com.blankj.utilcode.util.NetworkUtils
import com.permission.helper.PermissionRequest
import f.r.quickdownload.QuickDownloadDetail
import f.r.quickdownload.QuickDownloadTask
import f.r.quickdownload.DownloadCallback
import f.r.quickdownload.DownloadState
import f.r.quickdownload.manager.CallbackRegistry
import f.r.quickdownload.manager.DownloadManagerTask
import f.r.quickdownload.manager.ManagerTaskCache
import f.r.quickdownload.manager.QuickDownloadHolder
import app.support.DownloadFiles
import com.shared.quickdownload.util.DownloadLogger
import app.support.ToastHelper
import com.tencent.quickdownload.downloadservice.DownloadListener
import com.tencent.quickdownload.downloadservice.DownloadNotificationBase
import com.tencent.quickdownload.downloadservice.DownloadService
import com.tencent.quickdownload.downloadservice.DownloadTask
import com.tencent.quickdownload.downloadservice.impl.DownloadNotification
import java.io.File

object QuickDownloadManager {

    private var TAG: String = "QuickDownloadManager"

    /**
     * Holds managed tasks by URL; an entry leaves when its download finishes or when a paused one
     * is started again.
     */
    private val taskQueue = ManagerTaskCache()

    /**
     * Holds caller callbacks by URL, so several callers can wait on one download.
     */
    private val taskCallbacks = CallbackRegistry()

    /**
     * Decides both the already-downloading toast and whether a new download gets a system
     * notification or only a listener.
     */
    private var showToast = true

    fun startDownload(
        fragment: Fragment,
        quickDownloadTask: QuickDownloadTask,
        quickDownloadTaskCallBack: DownloadCallback,
        isShowToast: Boolean
    ) {
        if (!NetworkUtils.isConnected()) {
            quickDownloadTaskCallBack.onStateChanged(
                quickDownloadTask,
                DownloadState.None,
                "网络未连接，请检查网络后重试"
            )
            return
        }
        // Set only after the network check passes, so a rejected call keeps the previous value.
        showToast = isShowToast

        requestStoragePermission(fragment, quickDownloadTask, quickDownloadTaskCallBack)
    }

    private fun requestStoragePermission(
        fragment: Fragment,
        quickDownloadTask: QuickDownloadTask,
        quickDownloadTaskCallBack: DownloadCallback
    ) {
        PermissionRequest().apply {
            // Both callbacks keep the fragment and read its context only when invoked.
            setGrantedCallback(PermissionGrantedCallback(fragment, quickDownloadTask, quickDownloadTaskCallBack))
            setDeniedCallback(PermissionDeniedCallback(fragment))
        }.request(fragment, arrayOf(Manifest.permission.WRITE_EXTERNAL_STORAGE), true)
    }

    private class PermissionGrantedCallback(
        private val fragment: Fragment,
        private val quickDownloadTask: QuickDownloadTask,
        private val quickDownloadTaskCallBack: DownloadCallback
    ) : PermissionRequest.GrantedCallback {
        override fun onGranted(permissions: Array<String>, grantedPermissions: Array<String>) {
            enqueueDownload(fragment.context!!, quickDownloadTask, quickDownloadTaskCallBack)
        }

    }

    private class PermissionDeniedCallback(private val fragment: Fragment) : PermissionRequest.DeniedCallback {
        override fun onDenied(permissions: Array<String>) {
            ToastHelper.shared.showToast(fragment.context!!, "请到权限设置打开权限")
        }
    }

    private fun enqueueDownload(
        activity: Context,
        task: QuickDownloadTask,
        callback: DownloadCallback
    ) {
        val tk = task.url

        if (TextUtils.isEmpty(tk)) {
            callback.onStateChanged(task, DownloadState.None, "下载地址为空")
            return
        }

        val exist = taskQueue.getTask(tk)

        // A running download for the same URL is not restarted. Its task object is replaced so
        // later events carry the new caller's task, the caller gets an immediate onPaused with the
        // last stored progress, and it joins the existing callbacks.
        if (exist?.state == DownloadState.Downloading) {
            if (showToast) {
                ToastHelper.shared.showToast(activity, "后台正在下载该游戏")
            }
            exist.task = task
            callback.onPaused(task, exist.progress)
            taskCallbacks.register(tk, callback)
            return
        }

        val managerTask = DownloadManagerTask(task)
        // A paused entry hands over its service callback, so an existing notification is reused,
        // and the old entry is replaced by the new one.
        if (exist?.state == DownloadState.Pause) {
            managerTask.serviceCallback = exist?.serviceCallback
            taskQueue.removeTask(tk)
        }

        val downloading = taskQueue.countDownloading()

        // Example: when countDownloading reports 3, a new URL gets DownloadState.None and a
        // message formatted with the limit 3.
        if (downloading >= 3) {
            callback.onStateChanged(task, DownloadState.None, String.format("最多支持%d个下载任务", 3))
            return
        }

        managerTask.file = DownloadFiles.shared.getDownloadFile(task.url,task.filePath)
        // Callbacks and the queue entry are stored before enqueue so the listener finds them from
        // the first event.
        taskCallbacks.register(tk, callback)
        taskQueue.putTask(task.url, managerTask)
        val builder = DownloadTask.create(tk, managerTask.file, managerTask.fileName, false, true)
        managerTask.serviceTask = builder
        managerTask.state = DownloadState.Downloading

        if (managerTask.serviceCallback != null) {
            // A reused notification is rebound to a listener for this managerTask; any other
            // reused callback is passed on unchanged.
            if (managerTask.serviceCallback is DownloadNotification) {
                val downloadListener = createDownloadListener(managerTask)
                (managerTask.serviceCallback as DownloadNotification).setListener(downloadListener)
            }
        } else {
            if (showToast) {
                managerTask.serviceCallback = createNotification(activity, managerTask)
            } else {
                managerTask.serviceCallback = createDownloadListener(managerTask)
            }
        }
        DownloadService.get(activity).enqueue(builder, managerTask.serviceCallback)
    }

    private fun createNotification(
        activity: Context,
        downloadManagerTask: DownloadManagerTask
    ): DownloadService.DownloadNotifier {
        val downloadListener = createDownloadListener(downloadManagerTask)
        val notification = DownloadNotificationImpl(downloadManagerTask, activity, activity)
        notification.title = downloadManagerTask.task.md5
        return DownloadNotification(activity, downloadListener, notification)
    }

    private fun createDownloadListener(managerTask: DownloadManagerTask): DownloadListener {
        return object : DownloadListener() {

            override fun onProgress(task: DownloadTask, progress: Int) {
                super.onProgress(task, progress)
                // Progress is looked up by the service task's id while finish uses the URL; the
                // service task was created with the URL as its first argument.
                taskCallbacks.forEachCallback(task.id()) {
                    it.onProgress(managerTask.task, progress)
                }
            }

            override fun onPaused(task: DownloadTask, progress: Int) {
                super.onPaused(task, progress)
                taskCallbacks.forEachCallback(task.id()) {
                    it.onPaused(managerTask.task, progress)
                }
                // The only place in this object that stores progress, which a duplicate start
                // later reports through onPaused.
                managerTask.progress = progress
            }

            override fun onDownloadFinish(task: DownloadTask, success: Boolean, canceled: Boolean) {
                super.onDownloadFinish(task, success, canceled)
                DownloadLogger.shared.logWarning(TAG, "onDownloadFinish id:${task.id()} , success:${success}, canceled:${canceled}")

                if (!canceled) {
                    if (success) {
                        val detail: QuickDownloadDetail? = QuickDownloadHolder.current
                        if(detail != null){
                            detail.extra
                        }
                    }
                }

                // The queue entry is dropped before the callbacks run, and then every callback for
                // the URL is removed, so each registered caller hears the finish once and nothing
                // after it.
                taskQueue.removeTask(managerTask.task.url)
                taskCallbacks.forEachCallback(managerTask.task.url) {
                    // Success reports onComplete with the downloaded file, a cancel reports
                    // onStart, and any other failure reports DownloadState.Pause with a failure
                    // message.
                    if (success) {
                        it.onComplete(managerTask.task, managerTask.file ?: File(""))
                    } else {
                        if (canceled) {
                            it.onStart(managerTask.task)
                        } else {
                            it.onStateChanged(managerTask.task, DownloadState.Pause, "下载失败")

                        }
                    }
                }
                taskCallbacks.removeCallbacks(managerTask.task.url)
            }
        }
    }

    /**
     * Supplies the notification texts. For progress 42 the progress line ends with 42%, and both
     * the completed line and the title use the task's folder.
     */
    private class DownloadNotificationImpl(val task: DownloadManagerTask, context: Context, activity: Context) : DownloadNotificationBase(activity) {

        override fun progressText(progress: Int): String {
            return "正在下载  $progress%"
        }

        override fun completedText(): String {
            return "${task.task.folder} 已下载完成"
        }

        override fun notificationTitle(): String {
            return task.task.folder
        }

    }
}
