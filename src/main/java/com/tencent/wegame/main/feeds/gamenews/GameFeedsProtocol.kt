/*
 * Retrofit interface that POSTs a GameFeedsListReq as JSON to the game feeds list endpoint. It
 * returns a Call that has not been executed and that yields a FeedsListRsp.
 */
package com.tencent.wegame.main.feeds.gamenews

import androidx.annotation.Keep
import com.tencent.wegame.main.feeds.FeedsListRsp
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GameFeedsProtocol {

    /**
     * 查询动态列表
     *
     * @return Call<FeedsListRsp>
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/feeds_list_svr/get_game_feeds_list")
    fun queryFeedsList(@Body req: GameFeedsListReq): Call<FeedsListRsp>

}
