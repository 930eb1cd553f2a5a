package com.tencent.wegame.moment.fmmoment.proto

import com.tencent.wegame.moment.fmmoment.models.PlayInfo
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

/** The video service's stream lookup: a video id's play addresses in the asked file types (e.g. "20,30,40"). */
interface GetVideoUrlService {
    @GET("getvinfo")
    fun query(@Query("vid") vid: String, @Query("platform") platform: Int, @Query("otype") otype: Int,
              @Query("filetypes") fileTypes: String, @Query("appid") appId: Int): Call<PlayInfo>
}
