/*
 * Retrofit endpoint that saves a user's commonly used live tabs by posting SetLiveTabListReq as
 * JSON to proxy/index/mwg_live_svr/mgr_user_live_tab, answered with a generic CacheResult.
 */
package com.tencent.privaza.livestream.protocol

import androidx.annotation.Keep
import app.cache.CacheResult
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface SetLiveTabListProtocol {

    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("proxy/index/mwg_live_svr/mgr_user_live_tab")
    fun setTabList(@Body param: SetLiveTabListReq): Call<CacheResult>
}
