/*
 * Sends chat messages and loads message history over a Retrofit service, reporting results through
 * the callback interfaces passed in. Image messages whose picture is still a local file are
 * uploaded first. Their content is then rewritten with the uploaded URL, saved through the IM SDK,
 * and sent. Sends for one-to-one and room sessions go through dispatchSend, which opens the
 * connection and fires the real request once the connection is ready or user info arrives. Each
 * request body is built from a SuperMessage by buildSendMsg, and the nested callback classes
 * multiply createTime by 1000 before handing messages on.
 */
package com.tencent.wegame.im.protocol

import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.image.ImageSizeUtil
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.resource.ResourceConfig
import com.tencent.wegame.im.R
import com.tencent.wegame.im.bean.message.IMMessageSubType
import com.tencent.wegame.im.bean.message.IMPicMessage
import com.tencent.privaza.im.chatutil.ChatDisplayHelper
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.im.bean.ConversationType
import com.tencent.privaza.service.business.im.bean.MessageBaseType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.privaza.service.business.upload.UploadCallback
import com.tencent.wegame.service.business.upload.UploadResult
import com.tencent.privaza.upload.FileUploaderServiceProtocol
import com.tencent.wg.im.message.entity.SuperMessage
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.platform.common.event.ReadyEvent
import foundation.runtime.tools.base.log.LogUtil
import lib.platform.common.session.ConnectionManager
import lib.platform.common.session.UserInfo
import app.callback.ZenveTiaCallbacks
import im.sdk.ImSdk
import app.message.RefreshAction
import app.service.ServiceManager
import retrofit2.Call
import java.util.concurrent.atomic.AtomicBoolean
import com.tencent.privaza.im.protocol.GetHistoryMsgListParam
import com.tencent.privaza.im.protocol.GetHistoryMsgListRsp
import com.tencent.privaza.im.protocol.MessageRequest
import com.tencent.privaza.im.protocol.Send1v1Param
import com.tencent.privaza.im.protocol.Send1v1Rsp
import com.tencent.privaza.im.protocol.SendMsg

object MessageSender {
    /**
     * Posts the message to the room endpoint; the request reuses the one-to-one parameter and
     * response types, and the outcome is delivered through SendRoomCallback.
     */
    fun sendRoomMessage(conversationId: String, sessionType: Int, superMessage: SuperMessage, sendMessageCallBack: ZenveTiaCallbacks.MessageCallback) {
        val service =
            CoreContext.getRetrofit(ServiceType.PROFILE).create(MessageRequest::class.java)

        val param = Send1v1Param().apply {
            app_id = ResourceConfig.minSize
            session_id = conversationId
            session_type = sessionType
            msg = buildSendMsg(superMessage)
        }

        val call = service.sendRoom(param)
        // Runs the call with CacheMode.NetworkOnly and a key built from the request, parsing the
        // body as Send1v1Rsp.
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, SendRoomCallback(sendMessageCallBack), Send1v1Rsp::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }

    /**
     * Entry point for sending: non-image messages and images already at a remote address go
     * straight to sendMethod, while local images are uploaded first.
     */
    fun sendImageMessage(conversationId: String, sessionType: Int, superMessage: SuperMessage, sendMessageCallBack: ZenveTiaCallbacks.MessageCallback) {
        val logger = LogUtil.Logger("im", "sendMessage")

        // Chooses the sender by session type: USER_1V1 uses send1v1Message and ROOM uses
        // sendRoomMessage, both wrapped by dispatchSend so the connection is started first.
        val sendMethod = { msg: SuperMessage ->
            if (sessionType == ConversationType.USER_1V1.type) {
                dispatchSend(conversationId, sessionType, msg, sendMessageCallBack, MessageSender::send1v1Message)
            } else if (sessionType == ConversationType.ROOM.type) {
                dispatchSend(conversationId, sessionType, msg, sendMessageCallBack) { conversationId, sessionType, superMessage, sendMessageCallBack ->
                    sendRoomMessage(conversationId, sessionType, msg, sendMessageCallBack)
                }
            }
        }

        // Only IM base-type messages of the image subtype are parsed as pictures; everything else
        // skips the upload path.
        if (superMessage.baseType == MessageBaseType.MSG_BASE_TYPE_IM.type && superMessage.type == IMMessageSubType.IM_MSG_TYPE_IMAGE.type) {
            val picMsg = IMPicMessage()
            picMsg.parse(superMessage)

            if (picMsg.originalPicAddressIsLocal) {
                // Size is measured from the local file before upload and later stored as both the
                // original and the small picture dimensions.
                val picDimenSize = ImageSizeUtil.getImageSize(picMsg.originalPicAddress)

                logger.log("[uploadPic] about to upload localFileUri=" + picMsg.originalPicAddress + ". beforePicMsg=" + picMsg)

                val uploaderService = ServiceManager.getService(FileUploaderServiceProtocol::class.java)

                // Falls back to the application context when no activity is on top.
                val context = com.blankj.utilcode.util.ActivityUtils.getTopActivity() ?: ContextHolder.getApplicationContext()

                uploaderService.uploadImages(context, "im", listOf<String>(picMsg.originalPicAddress), "103", object : UploadCallback<UploadResult> {
                    override fun onSuccess(result: List<UploadResult>?) {
                        // Only the first result is used since a single path was uploaded; a null
                        // or empty list is reported as error -1 and nothing is sent.
                        val originalPicRet = result?.firstOrNull()
                        if (originalPicRet == null) {
                            logger.warn("[uploadPic] [onSuccess] upload pic suc but result is empty")
                            sendMessageCallBack.onError(-1, "upload pic suc but result is empty")
                            return
                        }

                        picMsg.originalPicDimenSize = picDimenSize
                        picMsg.originalPicAddress = originalPicRet.urlPath

                        picMsg.uploadedSmallPicDimenSize = picDimenSize
                        ChatDisplayHelper.getOriginalPicUrl(originalPicRet.urlPath, 512)
                        // The small picture URL is set to the same uploaded path as the original.
                        picMsg.uploadedSmallPicUrl = originalPicRet.urlPath
                        picMsg.updateContent()
                        logger.log("[uploadPic] [onSuccess] originalPicAddress=" + originalPicRet.urlPath + " originalPicDimenSize=(" + picDimenSize.width + ":" + picDimenSize.height + "). afterPicMsg=" + picMsg)

                        // Content is copied back before saving and sending, so both the stored
                        // copy and the outgoing request carry the remote URL instead of the local
                        // path.
                        superMessage.content = picMsg.content
                        ImSdk.getInstance().saveMessage(conversationId, superMessage)

                        sendMethod(superMessage)
                    }

                    override fun onFailure(allFailResult: List<UploadResult>?, msg: String?) {
                        logger.warn("[uploadPic] [onFail] upload pic failed: $msg")
                        // Upload failure ends the send with code -1; a null message text is
                        // replaced by a default one.
                        sendMessageCallBack.onError(-1, msg ?: "upload pic failed")
                    }

                    override fun onProgress(percent: Int) {
                    }
                })
                // Returns here so the message is not also sent with its local path; sending
                // resumes in onSuccess.
                return
            }
        }

        sendMethod(superMessage)
    }

    fun send1v1Message(conversationId: String, sessionType: Int, superMessage: SuperMessage, sendMessageCallBack: ZenveTiaCallbacks.MessageCallback) {
        val service =
            CoreContext.getRetrofit(ServiceType.PROFILE).create(MessageRequest::class.java)

        val param = Send1v1Param().apply {
            app_id = ResourceConfig.minSize
            session_id = conversationId
            session_type = sessionType
            msg = buildSendMsg(superMessage)
        }

        val call = service.send1v1(param)
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, Send1v1Callback(sendMessageCallBack), Send1v1Rsp::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))

    }

    /**
     * Loads a page of history; direction and start sequence depend on refreshActionType, and
     * HistoryCallback passes the same action back with the result.
     */
    fun fetchHistoryMessages(userId: String, conversationId: String, sessionType: Int, startSeq: Long, refreshActionType: RefreshAction, msgSeqReq: Int, callBack: ZenveTiaCallbacks.MessageListCallback) {
        val service =
            CoreContext.getRetrofit(ServiceType.PROFILE).create(MessageRequest::class.java)

        val param = GetHistoryMsgListParam().apply {
            app_id = ResourceConfig.minSize
            session_id = conversationId
            session_type = sessionType

            when (refreshActionType) {
                RefreshAction.NextPage -> {
                    // NextPage asks for direction 1 and PrePage for direction 0, both from
                    // startSeq with filter_start_seq set; startSeq 42, for example, is sent as the
                    // string "42".
                    direction = 1
                    start_seq = startSeq.toString()
                    filter_start_seq = true
                }
                RefreshAction.PrePage -> {
                    direction = 0
                    start_seq = startSeq.toString()
                    filter_start_seq = true
                }
                RefreshAction.Open -> {
                    // Open sets no direction or start_seq, leaving the defaults of
                    // GetHistoryMsgListParam; any other action leaves filter_start_seq at its
                    // default as well.
                    filter_start_seq = false
                }
                else -> {
                }
            }
        }

        val call = service.getHistoryMsgList(param)
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, HistoryCallback(callBack, refreshActionType), GetHistoryMsgListRsp::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))

    }

    /**
     * Registers two listeners and then connects; whichever of ready or user info fires first
     * triggers sender, and the AtomicBoolean stops the other from sending the same message again.
     */
    private fun dispatchSend(sessionId: String, sessionType: Int, superMessage: SuperMessage, sendMessageCallBack: ZenveTiaCallbacks.MessageCallback, sender: (String, Int, SuperMessage, ZenveTiaCallbacks.MessageCallback) -> Unit) {
        val manager = CoreContext.getRuntime().getConnectionManager()
        val sent = AtomicBoolean(false)
        manager.addReadyListener(object : ConnectionManager.ReadyListener {
            override fun onReady(event: ReadyEvent?) {
                if (sent.compareAndSet(false, true)) {
                    sender(sessionId, sessionType, superMessage, sendMessageCallBack)
                }
            }
        })
        manager.addUserInfoListener(object : ConnectionManager.UserInfoListener {
            override fun onUserInfo(info: UserInfo) {
                // Nick and face are set before the check, so they reach the request only when user
                // info arrives before the ready event.
                superMessage.senderNick = info.nick
                superMessage.senderLogUrl = info.face
                if (sent.compareAndSet(false, true)) {
                    sender(sessionId, sessionType, superMessage, sendMessageCallBack)
                }
            }
        })
        // Both listeners are added before connect so that events raised by it can reach them.
        manager.connect(true)
    }

    private fun buildSendMsg(superMessage: SuperMessage): SendMsg {
        return SendMsg().apply {
            client_type = 601
            // The sender id is extracted from the composite contact id; HistoryCallback composes
            // it back with ContactType.USER for received messages.
            sender_id = WGContactHelper.extractWgContactId(superMessage.senderId)
            sender_face = superMessage.senderLogUrl
            sender_nick = superMessage.senderNick
            msg_base_type = superMessage.baseType
            msg_type = superMessage.type
            msg_content = superMessage.content
        }
    }

    /**
     * Adapts the history response: every message has createTime multiplied by 1000 and its
     * senderId turned into a USER contact id, so a createTime of 1500 becomes 1500000.
     */
    class HistoryCallback(private val callBack: ZenveTiaCallbacks.MessageListCallback, private val refreshActionType: RefreshAction) : ResultListener<GetHistoryMsgListRsp> {
        override fun onFailure(call: Call<GetHistoryMsgListRsp>, code: Int, msg: String, t: Throwable) {
            callBack.onError(code, msg, refreshActionType)
        }

        override fun onSuccess(call: Call<GetHistoryMsgListRsp>, response: GetHistoryMsgListRsp) {
            response.msg_list.forEach {
                it.createTime *= 1000
                it.senderId = WGContactHelper.composeContactId(it.senderId, ContactType.USER.type)
            }

            callBack.onMessages(response.msg_list, refreshActionType, response.has_more)

        }
    }

    class Send1v1Callback(private val callback: ZenveTiaCallbacks.MessageCallback) : ResultListener<Send1v1Rsp> {
        override fun onFailure(call: Call<Send1v1Rsp>, code: Int, msg: String, t: Throwable) {
            callback.onError(code, msg)
        }

        override fun onSuccess(call: Call<Send1v1Rsp>, response: Send1v1Rsp) {
            try {
                // A null msg throws inside the try; that, and any exception from onMessage, is
                // logged and reported as error -100 with a localized text.
                response.msg!!.apply {
                    createTime *= 1000
                }

                callback.onMessage(response.msg!!)
            } catch (e: Throwable) {
                LogUtil.error(e)

                callback.onError(-100, AppUtils.getString(R.string.messages_protocol))
            }

        }

    }

    /**
     * Handles room sends exactly as Send1v1Callback handles one-to-one sends.
     */
    class SendRoomCallback(private val callback: ZenveTiaCallbacks.MessageCallback) : ResultListener<Send1v1Rsp> {
        override fun onFailure(call: Call<Send1v1Rsp>, code: Int, msg: String, t: Throwable) {
            callback.onError(code, msg)
        }

        override fun onSuccess(call: Call<Send1v1Rsp>, response: Send1v1Rsp) {
            try {

                response.msg!!.apply {
                    createTime *= 1000
                }
                callback.onMessage(response.msg!!)
            } catch (e: Throwable) {
                LogUtil.error(e)

                callback.onError(-100, AppUtils.getString(R.string.messages_protocol))
            }
        }
    }
}
