/*
 * Declares a Retrofit GET call that sends a file's md5, sha and byte size as query parameters and
 * returns the parsed upload reply.
 */
package com.tencent.wegame.uploader.video

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.GET
import retrofit2.http.Query

@Keep
interface GetUploadVideoIpRequest {
    @GET("php_cgi/privaza_feeds/php/apply_upload.php")
    fun getIp(
        @Query("md5")
        md5: String,
        @Query("sha")
        sha: String,
        @Query("size")
        size: Long
    ): Call<GetUploadVideoIpResponse>
}
