/*
 * Stand-in for the IM SDK's web-service interface (the SDK has no served package). The app hands
 * the SDK an implementation that reaches its own backend; the SDK's stores call it.
 */
package im.web

import app.callback.ContactListCallback
import app.callback.ResultCallback
import app.callback.ZenveTiaCallbacks
import app.message.RefreshAction
import com.tencent.wg.im.message.entity.SuperMessage

interface WebService : ZenveTiaCallbacks {

    /** A page of a conversation's messages from [startSeq] in the direction of [refreshActionType] (the newest on open). */
    fun fetchMessages(
        userId: String,
        conversationId: String,
        sessionType: Int,
        startSeq: Long,
        refreshActionType: RefreshAction,
        pageSize: Int,
        callback: ZenveTiaCallbacks.MessageListCallback
    )

    /** Sends the message into the conversation; the answer is the message as the server keeps it. */
    fun sendMessage(conversationId: String, sessionType: Int, message: SuperMessage, callback: ZenveTiaCallbacks.MessageCallback)

    fun fetchContacts(contactIds: List<String>, callback: ContactListCallback)

    fun fetchConversationById(conversationId: String, conversationType: Int, callback: ZenveTiaCallbacks.ConversationCallback)

    /** Removes the conversation at the server (its caller has removed it locally). */
    fun fetchConversation(conversationId: String, conversationType: Int)

    /** Reports that the conversation was read up to [maxSeq]; the answer tells how often to report. */
    fun fetchMessagesBefore(conversationId: String, conversationType: Int, maxSeq: Long, callback: ResultCallback)
}
