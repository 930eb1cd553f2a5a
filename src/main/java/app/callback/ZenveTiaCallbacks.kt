/*
 * Declares the conversation list fetch and four callback interfaces. Each callback has one success
 * method and an onError with a code and message. The message list callback also passes the
 * RefreshAction on both paths.
 */
package app.callback

import app.log2.CachePolicy
import app.message.RefreshAction
import com.tencent.wg.im.conversation.entity.SuperConversation
import com.tencent.wg.im.message.entity.SuperMessage

/**
 * The IM web service's conversation list call, and the callbacks its calls answer through.
 */
interface ZenveTiaCallbacks {

    /**
     * The answer comes only through callback, as a list or an error code and message, not as a
     * return value.
     */
    fun fetchConversations(userId: String, cacheType: CachePolicy, callback: ConversationListCallback)

    interface ConversationListCallback {
        fun onConversations(conversationList: List<SuperConversation>)

        fun onError(errorCode: Int, errMsg: String)
    }

    interface ConversationCallback {
        fun onConversation(conversation: SuperConversation, isFirstSync: Boolean)

        fun onError(errorCode: Int, errMsg: String)
    }

    interface MessageListCallback {
        fun onMessages(messageList: List<SuperMessage>, refreshActionType: RefreshAction, hasMore: Boolean)

        fun onError(errorCode: Int, errorMsg: String, refreshActionType: RefreshAction)
    }

    interface MessageCallback {
        fun onMessage(message: SuperMessage)

        fun onError(errorCode: Int, errorMsg: String)
    }
}
