/*
 * On component init, registers an ImageWatcherService under ImageWatcherProtocol with the shared
 * ServiceManager and adds a PreviewImagesHandler as an interceptor on the instance returned by
 * OpenSDK.peekInstance.
 */
package com.tencent.privaza.photogallery

import android.content.Context
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.photogallery.imagewatch.ImageWatcherService
import com.tencent.wegame.photogallery.imagewatch.PreviewImagesHandler
import com.tencent.privaza.service.business.imagegallery.ImageWatcherProtocol

class ImageGalleryModuleImpl : ComponentInitializer {
    override fun onInit(context: Context) {
        ServiceManager.getInstance().registerService(ImageWatcherProtocol::class.java, ImageWatcherService())
        OpenSDK.peekInstance().addInterceptor(PreviewImagesHandler())
    }
}
