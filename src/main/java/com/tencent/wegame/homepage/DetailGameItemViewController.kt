/*
 * Shows one game card on a detail page. onContextAttached inflates the layout, reads the game id
 * from the ExtData passed as the first argument, sets a click that opens the moment_shop page for
 * that game, and starts loading. loadGameListForUser picks the signed-in user id or "0".
 * requestGameList posts that id and the game id to get_game_info through CacheRequest. On a usable
 * reply, bindGameInfo fills the icon, recommend ratio, tags and name from the first game. The
 * click handler and the request both read gameId, so it is set before either of them runs.
 */
package com.tencent.wegame.homepage

import android.app.Activity
import android.net.Uri
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.annotation.Keep
import app.cache.CacheRequest
import app.cache.RequestCallback
import app.viewcontroller.ViewController
import com.gta.free.cheats.mod.R
import com.tencent.privaza.ViewIds
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.core.report.ReportUtils
import com.tencent.wegame.core.util.ContentNavigator
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.gamestore.GameInfo
import com.tencent.wegame.gamestore.GameListDataWrap
import retrofit2.Call
import retrofit2.Response
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

class DetailGameItemViewController : ViewController() {
    override fun onContextAttached() {
        super.onContextAttached()

        inflateContent(R.layout.item_game_detail)

        // args must hold a ResponseArticlesInfo.ExtData at index 0; any other type makes this cast
        // throw.
        val extData = args.get(0) as ResponseArticlesInfo.ExtData

        if (extData.game_id != null) {
            // Integer.parseInt throws NumberFormatException on a non-numeric game_id; a null
            // game_id keeps the default id.
            gameId = Integer.parseInt(extData.game_id!!)
        }

        // The handler reads gameId at click time. It casts context to Activity, so the controller
        // must be attached to an Activity.
        contentView.setOnClickListener {
            OpenSDK.peekInstance().handle(
                    context as Activity,
                    Uri.Builder()
                            .scheme(context.getString(R.string.app_page_scheme))
                            .authority("moment_shop")
                            .appendQueryParameter("confirm_login", "1")
                            .appendQueryParameter("jumpType", "3")
                            .appendQueryParameter("gameId", gameId.toString())
                            .appendQueryParameter("tabId", "0").build().toString())
        }

        loadGameListForUser(gameId)
    }

    private fun loadGameListForUser(gameIdTarget: Int) {
        val authManager = CoreContext.getWGAuthManager()
        val userId = authManager.userId
        // With no signed-in user the request is sent for "0", which buildGameListParam passes to
        // NumberParser.parseLong.
        var targetUserId = "0"
        if (userId != null) {
            targetUserId = userId
        }
        requestGameList(targetUserId, gameIdTarget)
    }

    private fun requestGameList(userId: String, gameIdTarget: Int) {
        val queryService = CoreContext.getRetrofit(ServiceType.STORE_MAIN)
                .create(GameListDataService::class.java)

        // Success is reported only when the body has result 0 and at least one game. A missing
        // body or an empty list is dropped without a report. Only transport failures report false.
        CacheRequest.request(
                queryService.queryGameListData(buildGameListParam(userId, gameIdTarget)),
                object : RequestCallback<GameListDataWrap> {
                    override fun onSuccess(call: Call<GameListDataWrap>?,
                                           response: Response<GameListDataWrap>?) {
                        val result = response?.body() ?: return
                        val list = result.game_list
                        if (result.result == 0 && list != null && !list.isEmpty()) {
                            // Only the first game is bound, because the request asks for a single
                            // id.
                            val gameInfo = list[0]
                            bindGameInfo(gameInfo)
                            ReportUtils.report("GameListDataService", true)
                        }
                    }

                    override fun onFailure(call: Call<GameListDataWrap>?, t: Throwable?) {
                        ReportUtils.report("GameListDataService", false)
                    }
                })
    }

    interface GameListDataService {
        @Headers("Content-Type: application/json; charset=utf-8")
        @POST("get_game_info")
        fun queryGameListData(@Body request: GameListParam): Call<GameListDataWrap>
    }

    private fun buildGameListParam(userId: String, gameId: Int): GameListParam {
        val appParam = GameListParam()
        appParam.tgpid = NumberParser.parseLong(userId)
        // The service takes an array of ids, so the one id is wrapped in a one-element array.
        appParam.game_id = intArrayOf(gameId)
        return appParam
    }

    @Keep
    class GameListParam {
        var tgpid: Long = 0
        var game_id = IntArray(0)
    }

    fun bindGameInfo(gameInfo: GameInfo) {
        ImageLoader.getLoader(context)
                .load(gameInfo.cover_image)
                .error(R.drawable.default_image_small)
                .placeholder(R.drawable.default_image_small)
                .dontTransform()
                .into(contentView.findViewById<ImageView>(ViewIds.game_icon))

        // A ratio of 0 hides the label but keeps its space, because INVISIBLE is used rather than
        // GONE.
        if (gameInfo.recommend_ratio == 0) {
            contentView.findViewById<TextView>(ViewIds.game_summary_recommend_ratio)
                    .setVisibility(View.INVISIBLE)
        } else {
            contentView.findViewById<TextView>(ViewIds.game_summary_recommend_ratio).text =
                    "推荐率" + ContentNavigator.format(gameInfo.recommend_ratio, 2, 10)
        }

        val buffer = StringBuffer()

        if (gameInfo.tag_list != null && !gameInfo.tag_list!!.isEmpty()) {
            // Joins at most the first three tag names with "/". The break runs after index 2 is
            // appended, so tags A, B, C, D give "A/B/C/" before the trailing slash is trimmed.
            for (i in gameInfo.tag_list!!.indices) {
                buffer.append(gameInfo.tag_list!![i].name)
                buffer.append("/")
                if (i >= 2) {
                    break
                }
            }
        }

        // Drops the trailing "/" left by the loop. With no tags the buffer is empty, so nothing is
        // deleted.
        if (!TextUtils.isEmpty(buffer.toString())) {
            buffer.deleteCharAt(buffer.length - 1)
        }

        contentView.findViewById<TextView>(ViewIds.game_label).text = buffer.toString()

        contentView.findViewById<TextView>(ViewIds.game_name).text = gameInfo.game_name
    }

    /**
     * Default used when ExtData has no game_id; only this class can change it.
     */
    var gameId = 2000004
        private set
}
