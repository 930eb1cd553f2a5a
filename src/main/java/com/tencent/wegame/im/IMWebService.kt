package com.tencent.wegame.im

import app.cache.CacheResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.callback.ContactListCallback
import app.callback.ResultCallback
import app.callback.ZenveTiaCallbacks
import app.log2.CachePolicy
import app.message.RefreshAction
import com.tencent.privaza.framework.resource.ResourceConfig
import com.tencent.privaza.im.protocol.ContactInfo
import com.tencent.privaza.im.protocol.ContactRequest
import com.tencent.privaza.im.protocol.ConversationRequest
import com.tencent.privaza.im.protocol.DeleteConversationParam
import com.tencent.privaza.im.protocol.GetContactsParam
import com.tencent.privaza.im.protocol.GetContactsRsp
import com.tencent.privaza.im.protocol.GetConversationParam
import com.tencent.privaza.im.protocol.GetConversationRsp
import com.tencent.privaza.im.protocol.GetConversationsParam
import com.tencent.privaza.im.protocol.GetConversationsRsp
import com.tencent.privaza.im.protocol.GetHistoryMsgListParam
import com.tencent.privaza.im.protocol.GetHistoryMsgListRsp
import com.tencent.privaza.im.protocol.MessageRequest
import com.tencent.privaza.im.protocol.ReportMsgReadProtocol
import com.tencent.privaza.im.protocol.Send1v1Param
import com.tencent.privaza.im.protocol.Send1v1Rsp
import com.tencent.privaza.im.protocol.SendMsg
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.im.bean.ConversationType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wg.im.contact.entity.FenmeDex
import com.tencent.wg.im.message.entity.SuperMessage
import im.web.WebService
import retrofit2.Call

/**
 * The IM module's web service, handed to the IM SDK: the app's IM requests (send, history,
 * sessions, contacts) to the backend. Times come in seconds and are kept in milliseconds; user ids
 * come bare and are kept as user contact ids ("<id>_1").
 */
class IMWebService : WebService {

    private fun <T> service(type: Class<T>): T = CoreContext.getRetrofit(ServiceType.PROFILE).create(type)

    private fun <T : CacheResult> send(call: Call<T>, onResult: (T) -> Unit, onError: (Int, String) -> Unit) {
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, object : ResultListener<T> {
            override fun onSuccess(call: Call<T>, result: T) {
                if (result.result == 0) onResult(result) else onError(result.result, result.errmsg)
            }

            override fun onFailure(call: Call<T>, code: Int, msg: String, t: Throwable) = onError(code, msg)
        })
    }

    private fun received(message: SuperMessage): SuperMessage = message.apply {
        createTime *= 1000
        senderId = WGContactHelper.composeContactId(senderId, ContactType.USER.type)
    }

    override fun sendMessage(conversationId: String, sessionType: Int, message: SuperMessage, callback: ZenveTiaCallbacks.MessageCallback) {
        val param = Send1v1Param().apply {
            app_id = ResourceConfig.minSize
            session_id = conversationId
            session_type = sessionType
            msg = SendMsg().apply {
                client_type = 601
                sender_id = WGContactHelper.extractWgContactId(message.senderId)
                sender_face = message.senderLogUrl
                sender_nick = message.senderNick
                msg_base_type = message.baseType
                msg_type = message.type
                msg_content = message.content
            }
        }
        val request = service(MessageRequest::class.java)
        val call = if (sessionType == ConversationType.ROOM.type) request.sendRoom(param) else request.send1v1(param)
        send(call, { rsp ->
            val sent = rsp.msg
            if (sent == null) callback.onError(-100, "no message in the answer") else callback.onMessage(received(sent))
        }, callback::onError)
    }

    override fun fetchMessages(
        userId: String, conversationId: String, sessionType: Int, startSeq: Long,
        refreshActionType: RefreshAction, pageSize: Int, callback: ZenveTiaCallbacks.MessageListCallback
    ) {
        val param = GetHistoryMsgListParam().apply {
            app_id = ResourceConfig.minSize
            session_id = conversationId
            session_type = sessionType
            if (refreshActionType == RefreshAction.NextPage || refreshActionType == RefreshAction.PrePage) {
                direction = if (refreshActionType == RefreshAction.NextPage) 1 else 0
                start_seq = startSeq.toString()
                filter_start_seq = true
            }
        }
        send(service(MessageRequest::class.java).getHistoryMsgList(param), { rsp: GetHistoryMsgListRsp ->
            callback.onMessages(rsp.msg_list.map { received(it) }, refreshActionType, rsp.has_more)
        }, { code, msg -> callback.onError(code, msg, refreshActionType) })
    }

    override fun fetchConversations(userId: String, cacheType: CachePolicy, callback: ZenveTiaCallbacks.ConversationListCallback) {
        val param = GetConversationsParam().apply { app_id = ResourceConfig.minSize }
        send(service(ConversationRequest::class.java).getConversations(param), { rsp: GetConversationsRsp ->
            rsp.session_list.forEach { conversation -> conversation.lastMsg?.let { received(it) } }
            callback.onConversations(rsp.session_list)
        }, callback::onError)
    }

    override fun fetchConversationById(conversationId: String, conversationType: Int, callback: ZenveTiaCallbacks.ConversationCallback) {
        val param = GetConversationParam().apply {
            app_id = ResourceConfig.minSize
            session_id = conversationId
            session_type = conversationType
        }
        send(service(ConversationRequest::class.java).getConversation(param), { rsp: GetConversationRsp ->
            val conversation = rsp.session_info
            if (conversation == null) {
                callback.onError(-100, "no session in the answer")
            } else {
                conversation.lastMsg?.let { received(it) }
                callback.onConversation(conversation, conversation.contactBindType == 1)
            }
        }, callback::onError)
    }

    override fun fetchConversation(conversationId: String, conversationType: Int) {
        val param = DeleteConversationParam().apply {
            app_id = ResourceConfig.minSize
            session_id = conversationId
            session_type = conversationType
        }
        send(service(ConversationRequest::class.java).deleteConversation(param), {}, { _, _ -> })
    }

    override fun fetchContacts(contactIds: List<String>, callback: ContactListCallback) {
        val param = GetContactsParam().apply {
            app_id = ResourceConfig.minSize
            contactIds.forEach { id ->
                val (bareId, type) = WGContactHelper.parseContactIdAndType(id)
                contact_list.add(ContactInfo().apply {
                    contact_id = bareId
                    contact_type = type
                })
            }
        }
        send(service(ContactRequest::class.java).getContacts(param), { rsp: GetContactsRsp ->
            callback.response(0, "", rsp.contact_infos.map {
                FenmeDex().apply {
                    id = WGContactHelper.composeContactId(it.contact_id, it.contact_type)
                    type = it.contact_type
                    nick = it.contact_name
                    logoUrl = it.contact_icon
                }
            })
        }, { code, msg -> callback.response(code, msg) })
    }

    override fun fetchMessagesBefore(conversationId: String, conversationType: Int, maxSeq: Long, callback: ResultCallback) =
        ReportMsgReadProtocol.reportMsgRead(conversationId, conversationType, maxSeq, callback)
}
