/*
 * Retrofit interface whose query issues a GET with game_id and isOpento as query parameters and
 * returns a Call yielding GetGiftResponse.
 */
package com.tencent.privaza.moment.community.protocol

import androidx.annotation.Keep

import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

@Keep
interface GetGiftService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @GET("GiftCommunity/myGiftLeft")
    fun query(@Query("game_id") game_id:Int,@Query("isOpento") isOpento:Int): Call<GetGiftResponse>
}
