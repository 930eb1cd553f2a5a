package com.tencent.wegame.im

import android.content.Context
import app.contact.ContactConverter
import app.init.ComponentInitializer
import app.message.MessageConverter
import com.tencent.wegame.core.CoreContext
import im.sdk.ImSdk

/**
 * The chat module, which CoreApplication loads by name: opens the signed-in user's IM store with
 * the module's web service, so conversations, contacts and messages are kept, and sent and fetched
 * through the backend.
 */
class IMModule : ComponentInitializer {
    override fun onInit(context: Context) {
        ImSdk.init(
            context, CoreContext.getWGAuthManager().userId ?: "", IMWebService(),
            MessageConverter.MessageConverterBuilder().build(), ContactConverter.ContactConverterBuilder().build()
        )
    }
}
