/*
 * Retrofit interface whose query sends one string as query parameter p in a GET and yields a Call
 * of TabInfo.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@Keep
interface MomentTabService {
    @GET("privaza_feeds/bt_get_game_category")
    fun query(@Query("p") param: String): Call<TabInfo>
}
