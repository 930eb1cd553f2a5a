package app.log2

import com.tencent.wg.im.conversation.entity.SuperConversation
import com.tencent.wg.im.message.entity.SuperMessage

/**
 * Holds the listener that takes a conversation's new last message in place of the default copy.
 */
object MessageListenerHolder {
    var messageListener: MessageListener? = null

    interface MessageListener {
        fun onMessage(message: SuperMessage, conversation: SuperConversation)
    }
}
