/*
 * Provides the game-info header row for a chat room. createItem parses the room JSON and returns a
 * list item built around a placeholder GameHolder with an empty GameInfo. onLoad then queries the
 * store service for that game and fills the holder in place. When the game reports no areas, it
 * sends the GAME_NO_AREA event that GameHeaderItem uses to collapse itself. createItem must run
 * before onLoad, because onLoad reads chatInfo and devHeader.
 */
package com.tencent.wegame.moment.fmmoment

import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import app.service.ServiceManager
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsRegistry as LayoutCenter
import com.google.gson.Gson
import com.tencent.wegame.core.CoreContext
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.privaza.datasource.notifyItemChanged
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.privaza.service.business.bean.GameHolder
import com.tencent.wegame.service.business.bean.GameInfo
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.privaza.moment.fmmoment.GameListDataService
import com.tencent.privaza.moment.fmmoment.GameListDataWrap
import com.tencent.privaza.moment.fmmoment.GameListParam
import com.tencent.wegame.core.ServiceType

//游戏名称
class GameInfoProvider : ListPluginAdapter() {
    /**
     * viewItem and devHeader refer to the same item; devHeader is the one refreshed, and viewItem
     * is used to send events.
     */
    lateinit var viewItem: DsItem
    lateinit var devHeader: DsItem
    lateinit var searchGameBean: GameHolder
    lateinit var chatInfo: ChatRoomInfo
    lateinit var contextData: DsContext
    lateinit var fragment: ListFragment

    override fun createItem(fragment: ListFragment, ctx: DsContext): DsItem {
        contextData = ctx
        this.fragment = fragment

        val gson = Gson()
        val data = contextData.get("info") as String?
        data?.let {
            chatInfo = gson.fromJson(it, ChatRoomInfo::class.java)
        }
        // The placeholder GameInfo is shown until the request returns; its fields are then
        // replaced or blanked in the callbacks below.
        searchGameBean = GameHolder(GameInfo())
        viewItem = LayoutCenter.buildItem(this.fragment.context, searchGameBean)
        devHeader = viewItem

        return devHeader
    }

    override fun onLoad(isRefresh: Boolean, isCleanReload: Boolean) {
        // Without a game id in the room info, no request is made and the placeholder stays as it
        // is.
        val gameid = chatInfo.gameid ?: return

        val reqParam = GameListParam()
        // When the room has no tgpid, the logged-in user's id, parsed as a Long, is used instead.
        reqParam.tgpid = chatInfo.tgpid ?: 0L
        // The query asks for one game, so only the first returned entry is used below.
        reqParam.game_id = intArrayOf(gameid.toInt())

        val service = ServiceManager.getService(SessionServiceProtocol::class.java)
        if (reqParam.tgpid == 0L) {
            reqParam.tgpid = NumberParser.parseLong(service.userId)
        }


        val gameListDataService = CoreContext.getRetrofit(ServiceType.STORE_MAIN).create(GameListDataService::class.java)
        val queryGameListDataResponseCall = gameListDataService.queryGameListData(reqParam)

        val listener = object : ResultListener<GameListDataWrap> {
            override fun onSuccess(call: retrofit2.Call<GameListDataWrap>, gameInfo: GameListDataWrap) {
                // An empty or missing game_list leaves the placeholder unchanged.
                val game = gameInfo.game_list?.firstOrNull()
                game?.run {
                    searchGameBean.game = this
                    searchGameBean.game.report_event_id = "03012006"
                    notifyItemChanged(devHeader)

                    // The event fires only when has_areas is explicitly false; a null value sends
                    // nothing.
                    if (has_areas == false) {//该游戏没有大区，发送事件通知
                        val gid = game_id
                        viewItem.sendEvent("GameHeaderAdapter_GAME_NO_AREA", gid)
                    }
                }
            }

            override fun onFailure(call: retrofit2.Call<GameListDataWrap>, errCode: Int, msg: String, t: Throwable) {
                // On failure the name is blanked and has_areas is set to false, but no
                // GAME_NO_AREA event is sent, so the header row stays visible.
                searchGameBean.game.game_name = ""
                searchGameBean.game.has_areas = false
                notifyItemChanged(devHeader)
            }

        }
        // The request uses CacheMode.CacheThenNetwork, keyed on the request itself.
        RetrofitCacheHttp.requestWithCallback(queryGameListDataResponseCall, CacheMode.CacheThenNetwork, listener, GameListDataWrap::class.java, RetrofitCacheHttp.cacheKeyFor(queryGameListDataResponseCall.request(), ""))
    }
}
