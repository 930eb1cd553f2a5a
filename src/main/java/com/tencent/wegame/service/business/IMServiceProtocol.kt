/*
 * IM Service contract covering conversation fragments, friend and message-list changes, mute and
 * block queries, message filtering, and text building for timestamps, share links and gifts. Three
 * of the queries are suspend functions, so they must be called from a coroutine or another suspend
 * function.
 */
package com.tencent.wegame.service.business

import android.content.Context
import androidx.fragment.app.Fragment
import app.service.Service
import com.tencent.wg.im.message.entity.SuperMessage

interface IMServiceProtocol : Service {

    /**
     * The timestamp default, System.currentTimeMillis(), is evaluated again at each call that
     * omits it.
     */
    fun buildUserMsgTimestampText(userId: Long, timestamp: Long = System.currentTimeMillis()): String

    fun getConversationFragment(isGroup: Boolean): Fragment

    fun becomeFriend(contactId: String)

    fun removeFromMsgList(room_id: String)

    suspend fun updateMuteState(joinId: String, isGroup: Boolean): Boolean

    suspend fun queryUserBlocked(joinId: String): Boolean

    suspend fun queryGroupMuted(context: Context, joinId: String): Boolean

    fun filterSuperMessages(messages: List<SuperMessage>): List<SuperMessage>

    fun operateAddToMsgList(room_id: String, isOpen: Boolean)

    /**
     * joinId and joinId1 are both Strings, so swapping them still compiles; keep the declared
     * order.
     */
    fun openChatRoom(activity: Context, joinId: String, joinId1: String)

    fun createConversationIfNotExist(conversationId: String, conversationType: Int, fenmeDexId: String)

    /**
     * Takes the same three values as createConversationIfNotExist, plus the isAccept flag.
     */
    fun deleteConversation(conversationId: String, conversationType: Int, fenmeDexId: String, isAccept: Boolean)

    fun buildShareLink(title: String, author: String, content: String, cover: String, type: String, shareId: String): String
    fun buildGiftText(giftName: String, giftId: Int, giftCount: Int): String

}
