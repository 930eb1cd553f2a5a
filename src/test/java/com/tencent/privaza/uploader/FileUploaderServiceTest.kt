/*
 * Tests the registered upload service's image and video paths end to end. Each call takes the
 * service from ServiceManager, passes either the shared callback or a listener, and then blocks by
 * polling until an answer arrives. The image callback writes the success list, the failure message
 * and every progress percent into fields that the assertions read; JUnit builds a new instance per
 * test, so these start empty. A successful upload is checked by fetching each returned URL with
 * OkHttp and comparing the bytes with the local file. A video's duration comes from the shadowed
 * media player, or from ShadowMediaMetadataRetriever when the player throws.
 */
package com.tencent.privaza.uploader

import android.graphics.Bitmap
import android.media.MediaMetadataRetriever
import android.os.Looper
import app.service.ServiceManager
import com.gta.free.cheats.mod.StartApp
import com.tencent.privaza.service.business.upload.UploadCallback
import com.tencent.privaza.service.business.upload.VideoUploadInfo
import com.tencent.privaza.service.business.upload.VideoUploader
import com.tencent.privaza.upload.FileUploaderServiceProtocol
import com.tencent.wegame.service.business.upload.UploadResult
import okhttp3.OkHttpClient
import okhttp3.Request
import org.junit.Assert.assertArrayEquals
import org.junit.Assert.assertEquals
import org.junit.Assert.assertNotNull
import org.junit.Assert.assertNull
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RuntimeEnvironment
import org.robolectric.Shadows.shadowOf
import org.robolectric.shadows.ShadowMediaMetadataRetriever
import org.robolectric.shadows.ShadowMediaPlayer
import org.robolectric.shadows.util.DataSource
import java.io.File
import java.io.IOException

/** The upload service as the app's start registers it: images and video go to the backend stand-in and their URLs come back. */
@RunWith(StartApp.WithBackend::class)
class FileUploaderServiceTest {
    private val app get() = RuntimeEnvironment.getApplication()
    /**
     * Stays null until onSuccess runs, so a non-null value marks that an answer came.
     */
    private var success: List<UploadResult>? = null
    /**
     * Holds the failure message once onFailure runs. Together with success, it is one of the two
     * fields awaitAnswer polls.
     */
    private var failure: String? = null
    private val progress = mutableListOf<Int>()

    private val callback = object : UploadCallback<UploadResult> {
        override fun onSuccess(result: List<UploadResult>?) {
            // A null result becomes an empty list, so success still turns non-null and awaitAnswer
            // stops waiting.
            success = result ?: emptyList()
        }

        override fun onFailure(result: List<UploadResult>?, msg: String?) {
            // A null message becomes an empty string for the same reason: any failure ends the
            // wait.
            failure = msg ?: ""
        }

        override fun onProgress(percent: Int) {
            progress.add(percent)
        }
    }

    /**
     * Writes a 40×30 PNG filled with one colour into the cache directory and returns its absolute
     * path. Different colours give files with different bytes, so a URL serving the wrong file
     * would fail the byte comparison.
     */
    private fun image(name: String, color: Int): String {
        val file = File(app.cacheDir, name)
        val bitmap = Bitmap.createBitmap(40, 30, Bitmap.Config.ARGB_8888).apply { eraseColor(color) }
        // PNG is lossless, so the quality argument has no effect, and use closes the stream before
        // the path is returned.
        file.outputStream().use { bitmap.compress(Bitmap.CompressFormat.PNG, 100, it) }
        return file.absolutePath
    }

    private fun awaitAnswer() = StartApp.waitFor("the upload's answer") { success != null || failure != null }

    @Test
    fun uploadsImagesInOrderAndTheirUrlsServeTheFiles() {
        // The ARGB literals are opaque red and blue. toInt() is needed because 0xFFFF0000 is above
        // Int.MAX_VALUE, so Kotlin types it as a Long.
        val paths = listOf(image("a.png", 0xFFFF0000.toInt()), image("b.png", 0xFF0000FF.toInt()))
        ServiceManager.getService(FileUploaderServiceProtocol::class.java)
                .uploadImages(app, "avatar", paths, "4", callback)
        awaitAnswer()

        assertNull(failure)
        val results = success!!
        // Results must come back in the same order as the paths given.
        assertEquals(paths, results.map { it.path })
        // With two images, the callback is expected to report progress exactly once, at 50.
        assertEquals(listOf(50), progress)
        val client = OkHttpClient()
        results.forEachIndexed { i, result ->
            val url = result.url!!
            // Each URL must sit under the server URL from the app.server.url system property,
            // followed by the image path prefix.
            assertTrue(url, url.startsWith(System.getProperty("app.server.url") + "cos/app-10067/10067/image/"))
            // use closes the response after its body is read.
            val bytes = client.newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.bytes() }
            assertArrayEquals(File(paths[i]).readBytes(), bytes)
        }
    }

    @Test
    fun failsWithoutUploadingWhenNoImageCanBeRead() {
        ServiceManager.getService(FileUploaderServiceProtocol::class.java)
                .uploadImages(app, "avatar", listOf(File(app.cacheDir, "missing.png").path), "4", callback)
        awaitAnswer()
        assertNull(success)
        assertNotNull(failure)

        // Clears the earlier failure, so the second awaitAnswer waits for the answer to the
        // empty-list call rather than seeing the old one.
        failure = null
        ServiceManager.getService(FileUploaderServiceProtocol::class.java)
                .uploadImages(app, "avatar", emptyList(), "4", callback)
        awaitAnswer()
        assertNull(success)
        assertNotNull(failure)
    }

    @Test
    fun uploadsAVideoAndHandsBackItsUrl() {
        // Writes 2048 bytes counting 0..255 and wrapping, because toByte() turns 256 into 0.
        val video = File(app.cacheDir, "clip.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // the device's player knows the clip: 3 s long
        ShadowMediaPlayer.addMediaInfo(DataSource.toDataSource(video.path), ShadowMediaPlayer.MediaInfo(3000, 0))
        val finished = uploadVideo(video)
        // The listener's retcode is 0 here, and the 3000 ms the player reports comes back as 3 in
        // the info's duration.
        assertEquals(0, finished!!.first)
        assertEquals(3, finished!!.second!!.duration)
        val url = finished!!.second!!.videoUrl
        val bytes = OkHttpClient().newCall(Request.Builder().url(url).build()).execute().use { it.body()!!.bytes() }
        assertArrayEquals(video.readBytes(), bytes)
    }

    @Test
    fun aVideoThePlayerCannotOpenKeepsTheLengthItsFileGives() {
        val video = File(app.cacheDir, "clip2.mp4").apply { writeBytes(ByteArray(2048) { it.toByte() }) }
        // the device's player can't open the clip; the file itself says it is 3 s long
        ShadowMediaPlayer.addException(DataSource.toDataSource(video.path), IOException("unsupported"))
        // The metadata duration is given in milliseconds as text; "3000" is expected to come back
        // as a duration of 3.
        ShadowMediaMetadataRetriever.addMetadata(DataSource.toDataSource(video.path), MediaMetadataRetriever.METADATA_KEY_DURATION, "3000")
        val finished = uploadVideo(video)
        assertEquals(0, finished!!.first)
        assertEquals(3, finished!!.second!!.duration)
    }

    /** Uploads the video through the service and runs the main looper until it finishes (or a minute passes). */
    private fun uploadVideo(video: File): Pair<Int, VideoUploadInfo?>? {
        // Captured and set by the listener; it stays null until onFinished runs.
        var finished: Pair<Int, VideoUploadInfo?>? = null
        ServiceManager.getService(FileUploaderServiceProtocol::class.java).uploadFile(app, video.path,
                object : VideoUploader.UploadListener {
                    override fun onStart() {}
                    override fun onProgress(currentProgress: Float) {}
                    override fun onSuccess(result: String) {}
                    override fun onUploadProgress(uploader: VideoUploader?, currentSize: Long, totalSize: Long) {}
                    override fun onFinished(uploader: VideoUploader?, retcode: Int, reason: String, info: VideoUploadInfo?) {
                        finished = retcode to info
                    }
                })
        // Sets a 60-second deadline. Each pass runs the main looper's posted work, so callbacks
        // delivered there can fire, and sleeps 20 ms so that work on other threads can progress.
        val end = System.currentTimeMillis() + 60_000
        while (finished == null && System.currentTimeMillis() < end) {
            shadowOf(Looper.getMainLooper()).idle()
            Thread.sleep(20)
        }
        // Returns null on timeout, which makes the callers' !! throw instead of hanging.
        return finished
    }
}
