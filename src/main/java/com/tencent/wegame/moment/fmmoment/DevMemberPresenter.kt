/*
 * Builds a header item for a list and fills in its game section. createItem parses the context's
 * "info" JSON into chatInfo, then creates and binds the DevHeaderView. onLoad then reads
 * chatInfo.tgpid and either queries that game or clears the game fields, so createItem must run
 * first.
 */
package com.tencent.wegame.moment.fmmoment

import com.google.gson.Gson
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter
import lib.base.game.query.GameInfo
import lib.base.game.query.GameQuery
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem

class DevMemberPresenter : ListPluginAdapter() {

    lateinit var devHeader: DevHeaderView
    lateinit var contextData: DsContext
    lateinit var chatInfo:ChatRoomInfo
    override fun createItem(fragment: ListFragment, contextData: DsContext): DsItem {
        this.contextData = contextData

        val gson = Gson()
        // If "info" is missing, chatInfo is left unset, yet both the bind below and onLoad need
        // it.
        val infoString = this.contextData["info"] as String?
        if (infoString != null) {
            this.chatInfo = gson.fromJson<ChatRoomInfo>(infoString, ChatRoomInfo::class.java)
        }

        devHeader = DevHeaderView(fragment.context!!, "live_header")
        devHeader.bind(this.chatInfo)

        return devHeader
    }

    override fun onLoad(isRefresh: Boolean, isLoadMore: Boolean) {
        val tgpid:Long? = this.chatInfo.tgpid
        // Null or 0 means no game, and bindGame(null, null, null) clears the section.
        if (tgpid != null && tgpid != 0.toLong()) {
            val query = CoreContext.getInstance().createGameQuery()
            query.setCallback(object :GameQuery.Callback {
                override fun onResult(list: List<GameInfo>?, errmsgs: MutableList<String>?, isComplete: Boolean) {
                    // Only the first result is used, and an empty or null list clears the game
                    // section. A tgpid of 123 is sent as the single id "123".
                    val gameinfo = list?.firstOrNull()
                    if (gameinfo != null) {
                        devHeader.bindGame(gameinfo.name, gameinfo.icon, gameinfo.url)
                    }
                    else {
                        devHeader.bindGame(null, null, null)
                    }
                }
            })
            query.load(listOf(tgpid.toString()))
        }
        else {
            devHeader.bindGame(null, null, null)
        }
    }
}
