package f.r.quickdownload

import app.support.DownloadFiles
import com.gta.free.cheats.mod.StartApp
import com.tencent.quickdownload.downloadservice.DownloadService
import com.tencent.quickdownload.downloadservice.DownloadServiceTask
import com.tencent.wegame.core.ContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A file the backend stand-in serves downloads through the service and QuickDownload then reports it finished. */
@RunWith(StartApp.WithBackend::class)
class QuickDownloadTest {

    private fun query(task: QuickDownloadTask): Triple<QuickDownload.DownloadState, Int, File?> {
        var answer: Triple<QuickDownload.DownloadState, Int, File?>? = null
        QuickDownload.queryState(RuntimeEnvironment.getApplication(), task, object : QuickDownload.StateCallback {
            override fun onState(state: QuickDownload.DownloadState, progress: Int, file: File?) {
                answer = Triple(state, progress, file)
            }
        })
        return answer!!
    }

    @Test
    fun servedFileDownloadsAndIsReportedFinished() {
        val app = RuntimeEnvironment.getApplication()
        ContextHolder.init(app)
        val task = QuickDownloadTask(System.getProperty("app.server.url") + "files/update.apk")
        assertEquals(QuickDownload.DownloadState.None, query(task).first)

        val done = CountDownLatch(1)
        val file = DownloadFiles.shared.getDownloadFile(task.url, task.filePath)
        DownloadService.getInstance(app).start(task.url, file, object : DownloadService.Callback {
            override fun onProgress(task: DownloadServiceTask, progress: Int) {}
            override fun onFinish(task: DownloadServiceTask, success: Boolean) {
                done.countDown()
            }
        })
        done.await(10, TimeUnit.SECONDS)

        val (state, progress, downloaded) = query(task)
        assertEquals(QuickDownload.DownloadState.Finish, state)
        assertEquals(100, progress)
        assertEquals("update package stand-in for build 10103700", downloaded!!.readText())
    }
}
