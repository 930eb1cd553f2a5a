/*
 * Relays the result of a Glide file download to a string callback on the main thread. The callback
 * gets the downloaded file's absolute path, or an empty string when Glide reports a null file.
 */
package com.tencent.wegame.common.share

import com.bumptech.glide.load.DataSource
import com.bumptech.glide.load.engine.GlideException
import com.bumptech.glide.request.RequestListener
import com.bumptech.glide.request.target.Target
import com.tencent.wegame.videoplayer.common.player.MainThreadHandler
import java.io.File

class GlideFileListener(private val callback: (String) -> Unit) : RequestListener<File> {
    /**
     * Returns false so Glide keeps its default failure handling; the callback is never called when
     * the download fails.
     */
    override fun onLoadFailed(e: GlideException?, model: Any?, target: Target<File>?, isFirstResource: Boolean): Boolean {
        return false
    }

    override fun onResourceReady(resource: File?, model: Any?, target: Target<File>?, dataSource: DataSource?, isFirstResource: Boolean): Boolean {
        MainThreadHandler.getHandler().post {
            if (resource != null) {
                callback(resource!!.absolutePath)
            } else {
                callback("")
            }
        }
        return false
    }
}
