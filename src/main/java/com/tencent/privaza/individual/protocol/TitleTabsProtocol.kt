/*
 * Retrofit interface posting a TitleTabsParam as JSON to get_title_game_tab_list; the Call yields
 * TitleTabsInfo, whose game_tab_list holds the tabs.
 */
package com.tencent.privaza.individual.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface TitleTabsProtocol {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_title_svr/get_title_game_tab_list")
    fun query(@Body param: TitleTabsParam): Call<TitleTabsInfo>
}
