/*
 * Builds and parses conversation ids, "single_a:b" for one-to-one chats and "room_id" for rooms.
 * It also creates one-to-one conversations through the IM SDK and fills a conversation's
 * last-message fields from a message. The current user id is fetched from the session service on
 * each call that needs it. Parsing failures are logged and return empty strings instead of
 * throwing.
 */
package com.tencent.privaza.service.business.session.helper

import android.text.TextUtils
import im.sdk.ImSdk
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.privaza.service.business.im.bean.ConversationType
import com.tencent.privaza.service.business.im.bean.MessageBaseType
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wg.im.conversation.entity.SuperConversation
import com.tencent.wg.im.message.entity.SuperMessage

object WGConversationHelper {
    val instance get() = this

    // Single conversation ids look like "single_<userA>:<userB>"; returns the id that is not myUserId.
    private fun findOtherParticipantId(conversationId: String, myUserId: String): String {
        try {
            // Takes the text between the first and second underscore and walks its colon-separated
            // ids. If both ids equal myUserId, or the id has no underscore, the result is "".
            conversationId.split("_")[1].split(":").forEach {
                if (it != myUserId) {
                    return it
                }
            }
        } catch (e: Throwable) {
            Logger.error(
                "WGConversationHelper",
                "parseRoomIdFromConversationId conversationId:$conversationId,  msg:${e.message}"
            )
        }
        return ""
    }

    /**
     * Orders the two ids by string comparison so both participants derive the same id. For
     * example, ("b", "a") and ("a", "b") both give "single_a:b".
     */
    fun buildSingleConversationId(myUserId: String, otherUserId: String): String {
        val conversationId = if (myUserId <= otherUserId) {
            "single_${myUserId}:$otherUserId"
        } else {
            "single_${otherUserId}:$myUserId"
        }
        return conversationId
    }

    /**
     * Returns the text between the first and second underscore, so "room_42" gives "42" and
     * "single_a:b" gives "a:b". An id with no underscore gives "".
     */
    fun parseRoomId(conversationId: String): String {
        try {
            return conversationId.split("_")[1]
        } catch (e: Throwable) {
            Logger.error(
                "WGConversationHelper",
                "parseRoomIdFromConversationId conversationId:$conversationId,  msg:${e.message}"
            )
        }
        return ""
    }

    /**
     * Resolves against the session's current user id and returns "" for malformed ids.
     */
    fun parseOtherUserId(conversationId: String): String {
        return findOtherParticipantId(
            conversationId,
            ServiceManager.getService(SessionServiceProtocol::class.java).userId
        )
    }

    fun buildRoomConversationId(roomId: String): String {
        return "room_$roomId"
    }

    /**
     * Prefixes the sender nickname and a colon, as in "Ann:hello". This happens only when the
     * nickname is non-empty, the conversation is not 1v1, the message is not a system message, and
     * the sender is not the current user. Otherwise it returns the bare description.
     */
    fun buildLastMessageDesc(conversation: SuperConversation, superMessage: SuperMessage): String {
        // senderId is treated as a contact id of the form id_type, so only the part before the
        // first underscore is compared with myUserId.
        val sender =
            WGContactHelper.extractWgContactId(superMessage.senderId)
        val myUserId =
            ServiceManager.getService(SessionServiceProtocol::class.java).userId
        return if (!TextUtils.isEmpty(superMessage.senderNick) &&
            conversation.type != ConversationType.USER_1V1.type &&
            superMessage.baseType != MessageBaseType.MSG_BASE_TYPE_SYS.type &&
            myUserId != sender
        ) {
            superMessage.senderNick + ":" + superMessage.getDescForConversation()
        } else {
            superMessage.getDescForConversation()
        }
    }

    /**
     * Takes the other user from the part of otherContactId before the first underscore and builds
     * the sorted single id. It then asks the SDK to create that conversation if it is absent,
     * passing the full contact id. Empty input does nothing, and any error is logged.
     */
    fun create1v1ConversationIfNotExist(otherContactId: String) {
        if (TextUtils.isEmpty(otherContactId)) {
            return
        }
        try {
            val myUserId =
                ServiceManager.getService(SessionServiceProtocol::class.java).userId
            val otherUserId = otherContactId.split("_")[0]
            val conversationId = buildSingleConversationId(
                myUserId,
                otherUserId
            )
            ImSdk.getInstance().createConversationIfNotExist(
                conversationId,
                ConversationType.USER_1V1.type,
                otherContactId
            )
        } catch (e: Throwable) {
            Logger.error(
                "WGConversationHelper",
                "create1v1ConversationIfNotExist ${e.message}"
            )
        }
    }

    /**
     * Copies the message's id, sequence, sender, time, description and status into the
     * conversation's last-message fields. Nothing here saves or publishes the updated
     * conversation.
     */
    fun setLastMessageForConversation(
        superConversation: SuperConversation,
        realSubMsg: SuperMessage
    ) {

        superConversation.lastMsgId = realSubMsg.id
        superConversation.lastMsgSeq = realSubMsg.sequence
        superConversation.lastMsgSenderId = realSubMsg.senderId
        superConversation.lastMsgTime = realSubMsg.createTime
        superConversation.lastMsgDec = buildLastMessageDesc(superConversation, realSubMsg)
        Logger.debug(
            "WGConversationHelper",
            "setLastMessageForConversation senderNick:${realSubMsg.senderNick}, senderLogUrl:${realSubMsg.senderLogUrl}"
        )

        superConversation.lastMsgStatus = realSubMsg.status
    }
}
