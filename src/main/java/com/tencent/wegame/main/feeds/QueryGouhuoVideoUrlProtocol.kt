/*
 * Resolves a playable URL for a link that carries a vid query parameter. fetchVideoUrl posts the
 * vid to the web service through RetrofitCacheHttp in CacheThenNetwork mode, and VideoUrlCallback
 * turns every outcome into a success flag plus URL for the caller's FeedCallback.
 */
package com.tencent.wegame.main.feeds

import android.net.Uri
import android.text.TextUtils
import androidx.annotation.Keep
import app.cache.RetrofitCacheHttp
import app.cache.ResultListener
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import retrofit2.Call
import retrofit2.http.Body
import retrofit2.http.Headers
import retrofit2.http.POST

@Keep
interface QueryGouhuoVideoUrlProtocol{
    @Headers("Content-Type: application/json; charset=utf-8")
    @POST("VideoConversion/getUrlGouHuo")
    fun queryGouhuoVideoUrl(@Body req:QueryGouhuoVideoUrlReq): Call<QueryGouhuoVideoUrlRsp>

    companion object {
        fun fetchVideoUrl(vidUrl: String, callback: FeedCallback) {
            val obj = Uri.parse(vidUrl)
            // The link must have a vid parameter: otherwise getQueryParameter returns null and the
            // non-null declaration throws before any request is made.
            val vidString: String = obj.getQueryParameter("vid")

            val queryGouhuoVideoUrlReq = QueryGouhuoVideoUrlReq()
            queryGouhuoVideoUrlReq.vid = vidString
            val service = CoreContext.getRetrofit(ServiceType.WEB).create(QueryGouhuoVideoUrlProtocol::class.java)
            val call = service.queryGouhuoVideoUrl(queryGouhuoVideoUrlReq)
            // The cache key is built from the request itself, with an empty string as the extra
            // part.
            RetrofitCacheHttp.requestWithCallback(call, CacheMode.CacheThenNetwork, VideoUrlCallback(callback), QueryGouhuoVideoUrlRsp::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
        }
        class VideoUrlCallback(private val callback: FeedCallback) : ResultListener<QueryGouhuoVideoUrlRsp> {
            override fun onFailure(call: Call<QueryGouhuoVideoUrlRsp>, code: Int, msg: String, t: Throwable) {
                callback.onResult(false, "")
            }

            override fun onSuccess(call: Call<QueryGouhuoVideoUrlRsp>, response: QueryGouhuoVideoUrlRsp) {
                // Success needs code 0 and a non-empty url; failures and other replies, e.g. code
                // 0 with an empty url, report false and an empty string.
                if (response.errorCode == 0 && !TextUtils.isEmpty(response.videoUrlData.url)) {
                    callback.onResult(true, response.videoUrlData.url)
                } else {
                    callback.onResult(false, "")
                }
            }
        }
    }
}
