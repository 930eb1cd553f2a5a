/*
 * Retrofit interface that fetches the game developer list with GET, passing the whole request as
 * the single string query parameter p and receiving DevepData wrapped in DataWrap.
 */
package com.tencent.wegame.moment.fmmoment

import androidx.annotation.Keep
import com.tencent.wegame.core.DataWrap
import com.tencent.wegame.moment.fmmoment.models.DevepData
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Headers
import retrofit2.http.Query

@Keep
interface GameDevepListService {
    @GET("privaza_feeds/get_game_developer_list")
    @Headers("Content-Type: application/json; charset=utf-8")
    fun get(@Query("p") param: String): Call<DataWrap<DevepData>>
}
