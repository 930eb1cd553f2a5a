/*
 * Checks one download's lifecycle against the backend's files/ path. The query helper turns
 * QuickDownload.queryState into a synchronous answer. The state is None before the download
 * starts. After startDownload the test waits on a latch that either a state change or completion
 * releases, then queries again and expects Finish at 100 with the served text.
 */
package f.r.quickdownload

import com.gta.free.cheats.mod.StartApp
import androidx.fragment.app.FragmentActivity
import org.robolectric.Robolectric
import com.tencent.wegame.core.ContextHolder
import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import java.io.File
import java.util.concurrent.CountDownLatch
import java.util.concurrent.TimeUnit

/** A file the backend stand-in serves downloads when the app starts it (QuickDownload.startDownload) and is then reported finished. */
@RunWith(StartApp.WithBackend::class)
class QuickDownloadTest {

    /**
     * Returns state, progress and file as one triple. It relies on queryState calling back before
     * it returns; otherwise answer is still null and the !! throws.
     */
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
        // The backend sets this property to a base URL ending in a slash, so appending
        // "files/update.apk" makes a path the backend answers with a stored file rather than a
        // route.
        val task = QuickDownloadTask(System.getProperty("app.server.url") + "files/update.apk")
        assertEquals(QuickDownload.DownloadState.None, query(task).first)

        // A count of one: the first state change or completion releases the wait, so any state
        // change, not just the finish, lets the test go on.
        val done = CountDownLatch(1)
        val activity = Robolectric.buildActivity(FragmentActivity::class.java).setup().get()
        QuickDownload.startDownload(activity, task, object : QuickDownload.DownloadCallback {
            override fun onStart(task: QuickDownloadTask) {}
            override fun onProgress(task: QuickDownloadTask, progress: Int) {}
            override fun onStateChanged(task: QuickDownloadTask, state: QuickDownload.DownloadState, message: String?) {
                done.countDown()
            }

            override fun onComplete(task: QuickDownloadTask, file: File) {
                done.countDown()
            }

            override fun onPaused(task: QuickDownloadTask, progress: Int) {}
            override fun onWaiting(task: QuickDownloadTask?, progress: Int) {}
        })
        // The await's result is ignored: if no callback comes within 60 seconds, the assertions
        // below still run and report whatever state was reached.
        done.await(60, TimeUnit.SECONDS)

        val (state, progress, downloaded) = query(task)
        assertEquals(QuickDownload.DownloadState.Finish, state)
        assertEquals(100, progress)
        // The downloaded file's content is compared as text with what the backend serves under
        // that name.
        assertEquals("update package stand-in for build 10103700", downloaded!!.readText())
    }
}
