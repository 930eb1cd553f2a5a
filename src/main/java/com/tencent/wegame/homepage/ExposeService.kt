/*
 * Retrofit GET to inform_op that carries the whole request as the single query parameter p, with
 * the reply wrapped in DataWrap.
 */
package com.tencent.wegame.homepage

import com.tencent.wegame.core.DataWrap
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

interface ExposeService {

    @GET("privaza_feeds/inform_op")
    fun upload(@Query("p") params: String): Call<DataWrap<ExposeResponse>>
}
