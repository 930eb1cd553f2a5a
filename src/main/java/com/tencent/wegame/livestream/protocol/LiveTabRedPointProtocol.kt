/*
 * Retrofit endpoint for the live tab red point.
 */
package com.tencent.wegame.livestream.protocol

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface LiveTabRedPointProtocol {
    @Headers(
        "Content-Type: application/json; charset=utf-8"
    )
    /**
     * Posts with no body and returns a Call the caller must execute or enqueue.
     */
    @POST("LiveRedPoint/getData")
    fun get(): Call<LiveTabRedPointRsp>
}
