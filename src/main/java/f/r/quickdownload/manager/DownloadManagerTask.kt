/*
 * Runtime record that the manager caches per url: the caller's task (replaced when another caller
 * joins), the service handle and callback, the last progress, the state and the target file.
 */
package f.r.quickdownload.manager

import f.r.quickdownload.QuickDownload
import f.r.quickdownload.QuickDownloadTask
import com.tencent.quickdownload.downloadservice.DownloadService
import com.tencent.quickdownload.downloadservice.DownloadServiceTask
import java.io.File

// 任务信息缓存
class DownloadManagerTask(
    var task: QuickDownloadTask
) {
    var serviceTask: DownloadServiceTask? = null
    var serviceCallback: DownloadService.Callback? = null
    var progress: Int = 0
    var state: QuickDownload.DownloadState = QuickDownload.DownloadState.None
    var file: File? = null

    fun getFileName(): String = task.fileName
}
