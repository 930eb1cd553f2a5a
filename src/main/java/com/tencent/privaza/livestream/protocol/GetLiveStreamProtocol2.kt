/*
 * GET request to get_video_url_v2 that returns the raw ResponseBody unparsed; module defaults to 0
 * and videotype to flv, and Retrofit leaves out a null module query.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import okhttp3.ResponseBody
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@Keep
interface GetLiveStreamProtocol2 {

    @GET("get_video_url_v2")
    fun getList(@Query("module") streamId: Long? = 0, @Query("videotype")videoType: String = "flv"): Call<ResponseBody>
}
