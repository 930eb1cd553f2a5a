package com.tencent.quickdownload.downloadservice

import java.io.File

/**
 * One download the service runs: taskId is what pause takes (the url, so one url runs once at a time).
 */
class DownloadServiceTask(val url: String, val file: File) {
    val taskId: String = url
}
