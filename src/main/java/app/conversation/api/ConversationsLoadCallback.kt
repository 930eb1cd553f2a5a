package app.conversation.api

import com.tencent.wg.im.conversation.entity.SuperConversation

/**
 * Told each time a conversation list is loaded, from the local store (fromCache) or the server.
 */
interface ConversationsLoadCallback {
    fun onConversationsLoaded(fromCache: Boolean, conversations: List<SuperConversation>)
}
