/*
 * Image watcher protocol implementation that builds a controller in attachFragment and forwards
 * showImages to it.
 */
package com.tencent.wegame.photogallery.imagewatch

import androidx.fragment.app.FragmentActivity
import com.tencent.privaza.service.business.imagegallery.ImageWatcherProtocol

class ImageWatcherService : ImageWatcherProtocol {

    private var controller: ImageWatcherController? = null

    override fun attachFragment(activity: FragmentActivity) {
        controller = ImageWatcherController(activity)
    }

    override fun showImages(curIndex: Int, list: List<String>) {
        // Before attachFragment runs, the controller is null and this call does nothing; attaching
        // again replaces the controller.
        controller?.show(curIndex, list)
    }

}
