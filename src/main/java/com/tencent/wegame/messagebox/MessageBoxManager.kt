package com.tencent.wegame.messagebox

import android.content.Context
import app.conversation.repository.ConversationRepository
import app.log2.CachePolicy
import app.service.ServiceManager
import com.tencent.wegamex.service.business.SessionServiceProtocol
import im.sdk.ImSdk

/**
 * The message box's work for the signed-in user: refresh fetches the user's conversations, with
 * their last messages and unread counts, from the backend into the kept conversation list that the
 * message box shows; release drops the kept list when the user leaves.
 */
class MessageBoxManager private constructor(private val context: Context) {

    fun refresh() {
        val webService = ImSdk.getWebService() ?: return
        val userId = ServiceManager.getService(SessionServiceProtocol::class.java)?.ticketText ?: return
        ConversationRepository.loadConversations(userId, CachePolicy.NetworkOnly, webService, null)
    }

    fun release() {
        ConversationRepository.clearCache()
        instance = null
    }

    companion object {
        private var instance: MessageBoxManager? = null

        /** The manager, or null while no chat store is open (the IM module has not started). */
        @JvmStatic
        fun getInstance(context: Context): MessageBoxManager? {
            if (ImSdk.getWebService() == null) return null
            return instance ?: MessageBoxManager(context.applicationContext ?: context).also { instance = it }
        }
    }
}
