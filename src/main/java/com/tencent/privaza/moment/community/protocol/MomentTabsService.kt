/*
 * Retrofit interface that posts a TabRequestParam as a UTF-8 JSON body and yields TabInfo, the
 * same result type as MomentTabService but a different path and request form.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST
import com.tencent.wegame.moment.community.protocol.TabRequestParam

@Keep
interface MomentTabsService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("mwg_feeds_proxy/bt_get_game_category")
    fun query(@Body param: TabRequestParam): Call<TabInfo>
}
