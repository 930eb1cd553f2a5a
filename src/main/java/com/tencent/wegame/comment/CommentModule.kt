/*
 * When the component is initialised, registers a new CommentService in ServiceManager under the
 * CommentServiceProtocol interface.
 */
package com.tencent.wegame.comment

import android.content.Context
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.wegame.main.commont_api.CommentServiceProtocol

class CommentModule: ComponentInitializer {
    override fun onInit(context: Context) {
        ServiceManager.getInstance().registerService(
            CommentServiceProtocol::class.java,
            CommentService()
        )
    }
}
