package com.tencent.wegame.im

import android.content.Context
import app.contact.ContactConverter
import app.init.ComponentInitializer
import com.tencent.wegame.im.bean.IMRoomNotifyBean
import com.tencent.wegame.im.bean.message.IMUserMessageBody
import com.tencent.wegame.core.CoreContext
import im.sdk.ImSdk

/**
 * The chat module, which CoreApplication loads by name: opens the signed-in user's IM store with
 * the module's web service, so conversations, contacts and messages are kept, and sent and fetched
 * through the backend. Stored and received messages become the chat's message classes, whose
 * bodies the app's Gson reads by their body type.
 */
class IMModule : ComponentInitializer {
    override fun onInit(context: Context) {
        CoreContext.registerTypeAdapterFactory(IMUserMessageBody.gsonTypeAdapterFactory)
        CoreContext.registerTypeAdapterFactory(IMRoomNotifyBean.getGsonTypeAdapterFactory())
        ImSdk.init(
            context, CoreContext.getWGAuthManager().userId ?: "", IMWebService(),
            InitZenveTiaHelper.buildMessageConverter(), ContactConverter.ContactConverterBuilder().build()
        )
    }
}
