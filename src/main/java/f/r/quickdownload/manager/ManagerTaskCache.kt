/*
 * Maps each download url to its runtime record in a concurrent map; the manager counts its
 * Downloading entries to cap running downloads at three.
 */
package f.r.quickdownload.manager

import f.r.quickdownload.QuickDownload
import java.util.concurrent.ConcurrentHashMap

class ManagerTaskCache {
    private val tasks = ConcurrentHashMap<String, DownloadManagerTask>()

    fun getTask(url: String): DownloadManagerTask? = tasks[url]

    fun putTask(url: String, task: DownloadManagerTask) {
        tasks[url] = task
    }

    fun removeTask(url: String) {
        tasks.remove(url)
    }

    fun getDownloadingTaskCount(): Int = tasks.count {
        it.value.state == QuickDownload.DownloadState.Downloading
    }
}
