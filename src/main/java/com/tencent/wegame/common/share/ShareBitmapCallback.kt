/*
 * Adapts an ImageLoader bitmap callback to ImageLoadListener. It always reports the url given at
 * construction, not the model. A null bitmap or any load error becomes onError with code -1.
 */
package com.tencent.wegame.common.share

import android.graphics.Bitmap
import com.tencent.privaza.framework.common.imageloader.ImageLoader

class ShareBitmapCallback(private val listener: ImageLoadListener, private val url: String) : ImageLoader.LoadCallback<String, Bitmap> {
    override fun onResourceReady(resource: Bitmap?, model: String?) {
        if (resource != null) {
            listener.onSuccess(url, resource)
        } else {
            listener.onError(-1, url)
        }
    }

    override fun onError(e: Exception?, model: String?) {
        listener.onError(-1, url)
    }
}
