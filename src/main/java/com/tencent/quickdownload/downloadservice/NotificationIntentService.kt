/*
 * Takes intents carrying a DownloadTaskInfo and rebuilds a download task from it. It then asks the
 * download manager for that task's state and hands each reported state to the registered notifier.
 * The state callback logs each report and posts a runnable through ThreadHelper, and that runnable
 * calls the notifier with the task's URL and package name.
 */
package com.tencent.quickdownload.downloadservice

import android.app.IntentService
import android.content.Intent
import f.r.quickdownload.QuickDownload
import f.r.quickdownload.QuickDownloadTask
import f.r.quickdownload.manager.QuickDownloadHolder
import f.r.quickdownload.manager.QuickDownloadManager
import framework.common.quickdownload.support.DownloadLogger
import foundation.core.dispatch.flow.looper.ThreadHelper
import java.io.File

class NotificationIntentService : IntentService("") {

    private val tag = "NotificationIntentService"

    override fun onHandleIntent(intent: Intent) {
        if (!intent.hasExtra("data")) {
            return
        }

        val data = intent.getParcelableExtra<DownloadTaskInfo>("data")
        // Only the URL, file name and save path go into the task. The status is not used, and the
        // package name travels in the listener instead.
        val task = QuickDownloadTask(data.downloadUrl).apply {
            fileName = data.fileName
            filePath = data.savePath
        }
        QuickDownloadManager.queryState(baseContext, task, DownloadStateListener(data))
    }

    // Hands the reported state over to the registered notifier, if there is one.
    private fun handleState(
            url: String,
            packageName: String,
            state: QuickDownload.DownloadState,
            progress: Int,
            file: File?
    ) {
        val notifier = QuickDownloadHolder.getNotifier()
        if (notifier != null) {
            notifier.notifyState(url, packageName, state, progress, file)
        }
    }

    /**
     * An inner class, so its runnable can reach the service's tag and handleState. It keeps the
     * task info to supply the URL and package name with every state.
     */
    inner class DownloadStateListener(private val taskInfo: DownloadTaskInfo) : QuickDownload.StateCallback {
        override fun onState(state: QuickDownload.DownloadState, progress: Int, file: File?) {
            DownloadLogger.logWarning(tag, "getGameDownloadState $state, progress:$progress, file:$file")
            ThreadHelper.post(StateCallbackRunnable(state, progress, file))
        }

        inner class StateCallbackRunnable(
                private val state: QuickDownload.DownloadState,
                private val progress: Int,
                private val file: File?
        ) : Runnable {
            override fun run() {
                handleState(taskInfo.downloadUrl, taskInfo.packageName, state, progress, file)
            }
        }
    }
}
