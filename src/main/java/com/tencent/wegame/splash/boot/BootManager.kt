/*
 * Reads the remote config on each start call. When the config names an animation not yet recorded
 * as downloaded, it queues a download into BootAnimManager's target file. Only a successful
 * download records the path and content id, which the next call compares against.
 */
package com.tencent.wegame.splash.boot

import app.service.ServiceManager
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.update.download.DownloadService
import com.tencent.wegame.core.update.download.DownloadTask
import com.tencent.wegame.core.update.download.EmptyDownloadCallback
import com.tencent.wegame.service.business.ConfigServiceProtocol
import org.json.JSONObject

/**
 * Fetches the boot animation for the next start: the remote config's "boot_anim" value
 * ({"url": ..., "content_id": ...}) names it; a new one is downloaded for BootAnimManager.
 */
class BootManager private constructor() {

    fun start() {
        val value = ServiceManager.getService(ConfigServiceProtocol::class.java)?.getConfigValue("boot_anim")
        // No config service or no value means there is nothing to fetch.
        if (value.isNullOrEmpty()) {
            return
        }
        val config = try {
            JSONObject(value)
        } catch (e: Exception) {
            // A value that is not JSON is ignored.
            return
        }
        val url = config.optString("url")
        val contentId = config.optInt("content_id")
        val anim = BootAnimManager.getInstance()
        // Config id 7 against a stored, downloaded 7 returns here, while 8 queues a new download;
        // a missing content_id reads as 0.
        if (url.isEmpty() || (anim.isDownloaded && anim.contentId == contentId)) {
            return
        }
        val file = anim.targetFile()
        DownloadService.DownloadServiceFactory.create(ContextHolder.getApplicationContext(), null)
                .enqueue(DownloadTask.DownloadTaskFactory.create(url, file, false), object : EmptyDownloadCallback() {
                    override fun onFinish(task: DownloadTask, success: Boolean, canceled: Boolean) {
                        if (success) {
                            anim.onDownloaded(file, contentId)
                        }
                    }
                })
    }

    companion object {
        private val instance = BootManager()

        @JvmStatic
        fun getInstance(): BootManager = instance
    }
}
