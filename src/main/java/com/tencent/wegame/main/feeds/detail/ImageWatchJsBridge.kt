/*
 * Lets page JavaScript open the image viewer at a given index over a list of image URLs. The call
 * is re-posted to the main handler before it reaches the controller.
 */
package com.tencent.wegame.main.feeds.detail

import android.webkit.JavascriptInterface
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherController
import com.tencent.wegame.visibility.ThreadPool
import java.util.ArrayList

class ImageWatchJsBridge(val imageWatcherController: ImageWatcherController) {

    @JavascriptInterface
    fun openImage(imgs: Array<String>, index: Int) {
        (ThreadPool.getMainHandler()).post(object : Runnable {
            override fun run() {
                try {
                    val list = ArrayList<String>()
                    for (url in imgs) {
                        list.add(url)
                    }
                    // Any exception from show is caught and printed, so a call from the page does
                    // not crash the app.
                    imageWatcherController.show(index, list)
                } catch (e: Exception) {
                    e.printStackTrace()
                }

            }
        })
    }
}
