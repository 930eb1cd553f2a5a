/*
 * Turns string ids into one network-only game-list request through the cache layer and maps the
 * answer to GameInfo values for the callback. The callback is read when the answer arrives, so one
 * set after load but before then still gets it.
 */
package lib.base.game.query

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
 * Looks games up by id at the game store service (get_game_info) and hands their name, icon (the
 * horizontal poster) and page to the callback; a failure hands null and the message.
 */
class GameQuery {
    interface Callback {
        fun onResult(list: List<GameInfo>?, errmsgs: MutableList<String>?, isComplete: Boolean)
    }

    /**
     * Null until setCallback; a result that arrives before then is dropped.
     */
    private var callback: Callback? = null

    fun setCallback(callback: Callback) {
        this.callback = callback
    }

    fun load(ids: List<String>) {
        val param = GameListParam()
        // Ids that are not numbers are dropped: ["12", "x", "7"] sends [12, 7].
        param.game_id = ids.mapNotNull { it.toIntOrNull() }.toIntArray()
        val call = CoreContext.getRetrofit(ServiceType.STORE_MAIN).create(GameListDataService::class.java).queryGameListData(param)
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<GameListDataWrap> {
            override fun onSuccess(call: Call<GameListDataWrap>, response: GameListDataWrap) {
                // The page url is always null; a missing game_list gives a null list with no
                // messages.
                callback?.onResult(response.game_list?.map { GameInfo(it.game_id, it.game_name, it.poster_url_h, null) }, null, true)
            }

            override fun onFailure(call: Call<GameListDataWrap>, code: Int, msg: String, t: Throwable) {
                // Failures always report complete, with a null list and the message alone.
                callback?.onResult(null, mutableListOf(msg), true)
            }
        }, GameListDataWrap::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }
}
