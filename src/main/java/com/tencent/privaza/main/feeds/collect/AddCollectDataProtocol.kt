/*
 * Declares the Retrofit endpoint that posts a SetFavoriteFeedsReq as JSON and returns a
 * SetFavoriteFeedsRsp; CollectFeedsHelper.addCollect2 calls it.
 */
package com.tencent.privaza.main.feeds.collect

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface AddCollectDataProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/feeds_list_svr/set_favorite_feeds")
    fun addCollect(@Body req: SetFavoriteFeedsReq): Call<SetFavoriteFeedsRsp>
}
