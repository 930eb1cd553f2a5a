/*
 * Retrofit interface that posts the user's packheader to wegameapp_live_svr/get_my_reco_lives and
 * returns a Call for the recommended anchor response.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface GetLiveRecommendAnchorListProtocol {

    /**
     * 获取主播推荐列表
     */
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("wegameapp_live_svr/get_my_reco_lives")
    fun anchorList(@Body param: GetLiveRecommendAnchorListReq): Call<GetLiveRecommendAnchorListRsp>
}
