/*
 * A component initializer that, when initialized, registers MessageBoxProtocolImpl with the
 * service manager as the implementation class for MessageBoxProtocol.
 */
package com.tencent.wegame.messagebox

import android.content.Context
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.wegame.messagebox.api.MessageBoxProtocol

class MessageBoxModule : ComponentInitializer {
    override fun onInit(context: Context) {
        ServiceManager.getInstance().registerServiceClass(MessageBoxProtocol::class.java, MessageBoxProtocolImpl::class.java)
    }
}
