package com.tencent.wegame.im

import android.content.Context
import app.contact.ContactConverter
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.privaza.im.IMService
import com.tencent.privaza.im.bean.WGGameUser
import com.tencent.privaza.im.bean.WGUser
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.wegame.service.business.IMServiceProtocol
import com.tencent.wegame.im.bean.IMRoomNotifyBean
import com.tencent.wegame.im.bean.message.IMUserMessageBody
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.im.bean.message.IMPicMessage
import com.tencent.wegame.im.bean.message.IMShareMessage
import com.tencent.wegame.im.bean.message.IMSysMessage
import com.tencent.privaza.im.item.SystemMsgItem
import com.tencent.wegame.im.bean.message.IMTextMessage
import com.tencent.wegame.im.bean.message.IMUnrecognizedUserMessage
import com.tencent.wegame.im.item.PicMessageItem
import com.tencent.wegame.im.item.ShareMessageItem
import com.tencent.wegame.im.item.TextMessageItem
import com.tencent.wegame.im.item.UnknownMessageItem
import im.sdk.ImSdk
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry

/**
 * The chat module, which CoreApplication loads by name: registers the IM service (chat, contacts
 * and conversations for the other parts) and opens the signed-in user's IM store with
 * the module's web service, so conversations, contacts and messages are kept, and sent and fetched
 * through the backend. Stored and received messages become the chat's message classes, whose
 * bodies the app's Gson reads by their body type; stored contacts come back as the user or game
 * user of their type. In a chat's message list each user message shows as the row of its kind.
 */
class IMModule : ComponentInitializer {
    override fun onInit(context: Context) {
        CoreContext.registerTypeAdapterFactory(IMUserMessageBody.gsonTypeAdapterFactory)
        CoreContext.registerTypeAdapterFactory(IMRoomNotifyBean.getGsonTypeAdapterFactory())
        ImSdk.init(
            context, CoreContext.getWGAuthManager().userId ?: "", IMWebService(),
            InitZenveTiaHelper.buildMessageConverter(), ContactConverter.ContactConverterBuilder()
                .registerClass(ContactType.USER.type.toString(), WGUser::class.java)
                .registerClass(ContactType.GAME_USER.type.toString(), WGGameUser::class.java).build()
        )
        DsRegistry.getInstance().register(IMTextMessage::class.java, DsItemFactory { ctx, bean -> TextMessageItem(ctx, bean) })
        DsRegistry.getInstance().register(IMPicMessage::class.java, DsItemFactory { ctx, bean -> PicMessageItem(ctx, bean) })
        DsRegistry.getInstance().register(IMShareMessage::class.java, DsItemFactory { ctx, bean -> ShareMessageItem(ctx, bean) })
        DsRegistry.getInstance().register(IMUnrecognizedUserMessage::class.java, DsItemFactory { ctx, bean -> UnknownMessageItem(ctx, bean) })
        ServiceManager.getInstance().registerService(IMServiceProtocol::class.java, IMService)
        DsRegistry.getInstance().register(IMSysMessage::class.java, DsItemFactory<IMSysMessage<*>> { ctx, bean -> SystemMsgItem(ctx, bean) })
    }
}
