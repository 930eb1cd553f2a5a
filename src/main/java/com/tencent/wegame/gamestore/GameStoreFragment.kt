/*
 * Shows a plain list of game names. onCreateView builds a ListView on an empty adapter, sends one
 * game list request and returns the view at once. A reply with result 0 then replaces the rows
 * with the games' names. A failed or non-zero reply leaves the rows as they were.
 */
package com.tencent.wegame.gamestore

import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.ArrayAdapter
import android.widget.ListView
import androidx.fragment.app.Fragment
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.privaza.moment.fmmoment.GameListDataService
import com.tencent.privaza.moment.fmmoment.GameListDataWrap
import com.tencent.privaza.moment.fmmoment.GameListParam
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import retrofit2.Call

/**
 * The store's game list: the games the backend's get_game_info gives, by name; only the game of
 * the "gameId" argument when one is given (a game's shop page).
 */
class GameStoreFragment : Fragment() {

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View {
        val listView = ListView(inflater.context)
        val adapter = ArrayAdapter<String>(inflater.context, android.R.layout.simple_list_item_1)
        listView.adapter = adapter

        val param = GameListParam()
        // A missing or non-numeric user id is sent as tgpid 0.
        param.tgpid = CoreContext.getWGAuthManager().userId?.toLongOrNull() ?: 0
        // getInt gives 0 for an absent key, so 0 means no game filter.
        val gameId = arguments?.getInt("gameId") ?: 0
        if (gameId != 0) {
            param.game_id = intArrayOf(gameId)
        }
        val call = CoreContext.getRetrofit(ServiceType.STORE_MAIN).create(GameListDataService::class.java).queryGameListData(param)
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<GameListDataWrap> {
            override fun onSuccess(call: Call<GameListDataWrap>, result: GameListDataWrap) {
                // clear comes first so a reply replaces the rows rather than adding to them; a
                // null game_list leaves the list empty.
                if (result.result == 0) {
                    adapter.clear()
                    adapter.addAll(result.game_list.orEmpty().map { it.game_name })
                }
            }

            override fun onFailure(call: Call<GameListDataWrap>, code: Int, msg: String, t: Throwable) {
            }
        }, GameListDataWrap::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
        return listView
    }
}
