/*
 * Retrofit endpoint that posts a UgcVideoFeedRequest as JSON to the recommended-video path and
 * returns a Call for the parsed VideoFeedForm.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import androidx.annotation.Keep
import com.tencent.wegame.moment.fmmoment.models.VideoFeedForm
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface UgcVideoFeedService {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/wegameapp_gamesvr/get_recomm_video")
    fun postReq(@Body request: UgcVideoFeedRequest): Call<VideoFeedForm>
}
