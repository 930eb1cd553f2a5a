package com.tencent.wegame.messagebox.model

import androidx.lifecycle.Observer
import app.cache.mode.CacheMode
import app.conversation.repository.ConversationRepository
import app.log2.CachePolicy
import app.service.ServiceManager
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.messagebox.R
import com.tencent.wegame.messagebox.bean.MsgConversation
import com.tencent.wegame.messagebox.bean.MsgItemConversation
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wg.im.conversation.entity.SuperConversationResult
import im.sdk.ImSdk
import lib.common.list.adapter.core.DsContext

/**
 * The message box's conversation list: the system notifications' entry and the new friends' entry,
 * then the signed-in user's conversations, newest first, as the IM store keeps them and the backend
 * sends them. A load is answered by the store's next update of the list (the fetched list, or an
 * error code and no conversations).
 */
class GetAllConversationListBeanSource : DataLoader {
    private var pending: DataLoader.Callback2<DataLoader.LoadResult>? = null
    private var observing = false

    private val observer = Observer<SuperConversationResult> { result ->
        val callback = pending ?: return@Observer
        pending = null
        callback.onResult(result.errorCode, "", DataLoader.LoadResult().apply { items = entries() + result.conversations })
    }

    private fun entries(): List<Any> {
        val context = ContextHolder.getApplicationContext()
        return listOf(MsgItemConversation().apply { name = context.getString(R.string.system_conversation_item) },
            MsgConversation().apply { name = context.getString(R.string.layout_conversation_newfriend_item) })
    }

    override fun load(context: DsContext?, init: Boolean, more: Boolean, cursor: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult>) {
        pending = callback
        loadData(CacheMode.NetworkOnly)
    }

    /** Fetches the list again: from the store alone for CacheOnly, else from the backend. */
    fun loadData(mode: CacheMode) {
        if (!observing) {
            ConversationRepository.observeConversations(observer)
            observing = true
        }
        val webService = ImSdk.getWebService()
        val userId = ServiceManager.getService(SessionServiceProtocol::class.java)?.ticketText
        if (webService == null || userId == null) {
            pending?.onResult(-1, "", null)
            pending = null
            return
        }
        val policy = if (mode == CacheMode.CacheOnly) CachePolicy.CacheOnly else CachePolicy.NetworkOnly
        ConversationRepository.loadConversations(userId, policy, webService, null)
    }

    /** Stops following the store's updates. */
    fun unregister() {
        if (observing) {
            ConversationRepository.unobserveConversations(observer)
            observing = false
        }
        pending = null
    }
}
