/*
 * Drives one publish. submit picks the video if a path is given, else the images, else nothing to
 * upload. It starts the upload through the file-upload service and, on success, calls the
 * PublishSender with the uploaded media. Failures and progress go to the PublishCallback.
 * isUploading and cancelled are shared by submit, cancel and the upload callbacks. cancel only
 * marks the current submit, so results arriving later are dropped.
 */
package com.tencent.wegame.publish.upload

import android.content.Context
import android.graphics.BitmapFactory
import app.service.ServiceManager
import com.tencent.privaza.service.business.upload.UploadCallback
import com.tencent.privaza.service.business.upload.VideoUploadInfo
import com.tencent.privaza.service.business.upload.VideoUploader
import com.tencent.privaza.upload.FileUploaderServiceProtocol
import com.tencent.wegame.publish.base.PublishSender
import com.tencent.wegame.publish.base.UploadedImage
import com.tencent.wegame.service.business.upload.UploadResult

/**
 * Publishes a moment from the publish page: uploads its video or its images through the upload
 * service, then hands the uploaded media to the sender (MomentSender), which posts the moment.
 * A text moment goes to the sender at once.
 */
class PublishSubmitter {
    companion object {
        /** The app id the upload service files moment images under. */
        const val IMAGE_APP_ID = "103"
    }

    /**
     * True from the start of an upload until its result arrives or cancel is called; a text-only
     * submit never sets it.
     */
    var isUploading = false
        private set

    /**
     * Checked by each result callback; cleared at every submit, so a cancel does not carry over to
     * the next submit.
     */
    private var cancelled = false

    fun submit(context: Context, photos: List<String>, videoPath: String, videoTitle: String, videoDuration: Int,
               sender: PublishSender, callback: PublishCallback) {
        cancelled = false
        val uploader = ServiceManager.getService(FileUploaderServiceProtocol::class.java)
        // A video wins: when both a video and photos are given, the photos are not uploaded.
        if (videoPath.isNotEmpty()) {
            isUploading = true
            uploader.uploadFile(context, videoPath, VideoListener(videoPath, videoTitle, sender, callback))
        } else if (photos.isNotEmpty()) {
            isUploading = true
            uploader.uploadImages(context, "moment", photos, IMAGE_APP_ID, object : UploadCallback<UploadResult> {
                override fun onSuccess(result: List<UploadResult>?) {
                    isUploading = false
                    // A cancelled upload's result is dropped without telling the callback.
                    if (cancelled) return
                    // The images keep the order in which they were picked.
                    val images = LinkedHashMap<String, UploadedImage>()
                    for (item in result ?: emptyList()) {
                        // Results without a local path cannot be keyed and are left out.
                        val path = item.path ?: continue
                        // A missing url becomes an empty string rather than dropping the image.
                        images[path] = uploaded(path, item.url ?: "")
                    }
                    // Images-only moment: no video info, path, title or orientation.
                    sender.send(images, null, "", "", 0, callback)
                }

                override fun onFailure(result: List<UploadResult>?, msg: String?) {
                    isUploading = false
                    // The upload service's failure has no code of its own, so -1 is reported with
                    // its message.
                    if (!cancelled) callback.onFailure(-1, msg ?: "")
                }

                override fun onProgress(percent: Int) {
                    // The service reports a percentage, passed on as progress out of 100.
                    callback.onProgress(percent, 100)
                }
            })
        } else {
            // No media, so the sender is called at once with an empty image map.
            sender.send(LinkedHashMap(), null, "", "", 0, callback)
        }
    }

    /**
     * Does not stop the upload service; the later result simply sees the flag and returns.
     */
    fun cancel() {
        cancelled = true
        isUploading = false
    }

    /** The uploaded image with the size and type of its local file. */
    private fun uploaded(path: String, url: String): UploadedImage {
        // Reads only the header, so no pixels are allocated; if the file cannot be decoded, the
        // sizes come out as -1.
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        // The type is the lower-cased extension, so "IMG_1.JPG" gives "jpg" and a name without a
        // dot gives an empty string.
        val type = path.substringAfterLast('.', "").lowercase()
        return UploadedImage(url, options.outWidth, options.outHeight, type)
    }

    private inner class VideoListener(private val videoPath: String, private val videoTitle: String,
                                      private val sender: PublishSender, private val callback: PublishCallback) : VideoUploader.UploadListener {
        /**
         * The outcome of a video upload comes through onFinished, and progress through
         * onUploadProgress.
         */
        override fun onStart() {
        }

        override fun onProgress(currentProgress: Float) {
        }

        override fun onSuccess(result: String) {
        }

        /**
         * The final report of a video upload, success or not.
         */
        override fun onFinished(uploader: VideoUploader?, retcode: Int, reason: String, info: VideoUploadInfo?) {
            isUploading = false
            if (cancelled) return
            // Success needs both a zero code and the upload info the sender posts.
            if (retcode == 0 && info != null) {
                // The video path and title go along; no images, and orientation 0.
                sender.send(LinkedHashMap(), info, videoPath, videoTitle, 0, callback)
            } else {
                callback.onFailure(retcode, reason)
            }
        }

        override fun onUploadProgress(uploader: VideoUploader?, currentSize: Long, totalSize: Long) {
            // Long arithmetic, so large files do not overflow. For example, 5 MB of 20 MB gives
            // 25. An unknown total of 0 reports nothing.
            if (totalSize > 0) callback.onProgress((currentSize * 100 / totalSize).toInt(), 100)
        }
    }
}
