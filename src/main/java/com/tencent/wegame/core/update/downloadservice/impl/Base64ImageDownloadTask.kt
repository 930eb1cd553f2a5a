package com.tencent.wegame.core.update.downloadservice.impl

import android.util.Base64
import okhttp3.OkHttpClient
import java.io.File
import java.io.IOException

/**
 * Saves an image that a page holds inline (a "data:image/...;base64,..." URL) into a file: nothing
 * is fetched, the URL's data is written out.
 */
class Base64ImageDownloadTask(private val dataUrl: String, private val path: File, resume: Boolean) :
        DownloadTaskImpl(dataUrl, path, resume) {

    override fun run(client: OkHttpClient): Boolean {
        val comma = dataUrl.indexOf(',')
        if (comma < 0 || isCanceled) {
            return false
        }
        return try {
            val bytes = Base64.decode(dataUrl.substring(comma + 1), Base64.DEFAULT)
            path.parentFile?.mkdirs()
            path.writeBytes(bytes)
            true
        } catch (e: IllegalArgumentException) {
            false
        } catch (e: IOException) {
            false
        }
    }
}
