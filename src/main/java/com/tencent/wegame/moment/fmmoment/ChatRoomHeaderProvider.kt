/*
 * Builds the chat room detail header: it parses the room JSON from the list context and wraps it
 * in a GameHeaderItem configured by the context's header type. The item is created once in
 * createItem, and onLoad fetches nothing, so the header shows only what the context held at
 * creation.
 */
package com.tencent.wegame.moment.fmmoment

import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.wegame.moment.util.JsonUtils

//聊天室详情header
class ChatRoomHeaderProvider : ListPluginAdapter() {
    lateinit var header: GameHeaderItem
    lateinit var contextData: DsContext
    lateinit var chatInfo: ChatRoomInfo
    private var headType: Int = 0

    override fun createItem(fragment: ListFragment, ctx: DsContext): DsItem {
        contextData = ctx

        // The room info arrives as a JSON string under "info"; chatInfo is read on the next lines,
        // so this key must be present for the header to be built.
        val data = contextData.get("info") as String?
        data?.let {
            chatInfo = JsonUtils.gson.fromJson(it, ChatRoomInfo::class.java)
        }
        // A missing head_type falls back to 0, which GameHeaderItem renders as its default header
        // variant.
        headType = contextData.get("head_type") as Int? ?: 0

        header = GameHeaderItem(fragment.context!!, headType)
        header.gameId = chatInfo.gameid
        header.chatRoomInfo = chatInfo

        return header
    }

    override fun onLoad(isRefresh: Boolean, isCleanReload: Boolean) {

    }

}
