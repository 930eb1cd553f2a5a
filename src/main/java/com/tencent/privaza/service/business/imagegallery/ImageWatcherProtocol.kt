/*
 * Service contract for showing a list of image URLs with an index, and for attaching to a
 * FragmentActivity.
 */
package com.tencent.privaza.service.business.imagegallery

import androidx.fragment.app.FragmentActivity
import app.service.Service

interface ImageWatcherProtocol : Service {

    fun showImages(index: Int, urls: List<String>)

    fun attachFragment(fragment: FragmentActivity)

}
