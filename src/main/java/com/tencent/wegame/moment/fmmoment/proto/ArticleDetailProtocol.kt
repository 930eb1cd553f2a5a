package com.tencent.wegame.moment.fmmoment.proto

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** An article moment's article; p is the ArticleInfoParam as JSON. */
@Keep
interface ArticleDetailProtocol {
    @GET("mwg_feeds_proxy/get_article_info")
    fun query(@Query("p") p: String): Call<ResponseArticleInfo>
}
