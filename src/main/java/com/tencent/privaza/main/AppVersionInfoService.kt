/*
 * Declares the Retrofit endpoints for checking app version updates. Both query overloads parse the
 * reply into ResponseAppVersionInfo, one through GET query parameters and one through a JSON POST
 * body.
 */
package com.tencent.privaza.main

import androidx.annotation.Keep
import retrofit2.Call
import retrofit2.http.Query

@Keep
interface AppVersionInfoService {

    @retrofit2.http.GET("tgp_app/update_tgpapp")
    fun query(
            @Query("version") version: String?,
            @Query("user_id") user_id: String?,
            @Query("client_type") client_type: String?,
            @Query("tags") tags: String?
    ): Call<ResponseAppVersionInfo>

    @retrofit2.http.POST("conf/app/version/update")
    @retrofit2.http.Headers("Content-Type: application/json; charset=utf-8")
    fun query(@retrofit2.http.Body versionQuery: VersionQuery): Call<ResponseAppVersionInfo>
}
