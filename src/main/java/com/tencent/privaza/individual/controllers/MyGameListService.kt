/*
 * Retrofit API where query POSTs a MyGameListParam as a JSON body to the game-list path. The
 * returned Call runs only when execute or enqueue is called.
 */
package com.tencent.privaza.individual.controllers

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface MyGameListService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/get_my_game")
    fun query(@Body param: MyGameListParam): Call<MyGameListInfo>
}
