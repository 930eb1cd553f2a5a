/*
 * Retrofit endpoint that posts an ArtcleInfoParam as JSON to get_article and wraps the reply in
 * DataWrap; the returned Call does nothing until it is executed or enqueued.
 */
package com.tencent.wegame.homepage

import androidx.annotation.Keep
import com.tencent.wegame.core.DataWrap
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface ArticleInfoService {
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("wegameapp_lsvr/get_article")
    fun query(@Body param: ArtcleInfoParam): Call<DataWrap<ResponseArticlesInfo>>
}
