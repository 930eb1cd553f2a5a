package com.tencent.wegame.face

import android.content.Context
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.wegame.face.api.FaceServiceProtocol

/**
 * The emoji module, which CoreApplication loads by class name: it registers FaceService under
 * FaceServiceProtocol.
 */
class FaceServiceModule : ComponentInitializer {
    override fun onInit(context: Context) {
        ServiceManager.getInstance().registerService(FaceServiceProtocol::class.java, FaceService())
    }
}
