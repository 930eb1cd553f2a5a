/*
 * Sends an enter-game report without waiting for a result. It wraps four ints in a JSON body and
 * builds a Retrofit call on the profile service. That call goes to the cache layer in network-only
 * mode.
 */
package com.tencent.privaza.main.feeds.report

import app.cache.CacheResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import retrofit2.Call

object EnterGameReporter {

    fun reportEnterGame(gameId: Int, areaId: Int, type: Int, from: Int) {
        val res = CoreContext.getRetrofit(ServiceType.PROFILE).create(ReportEnterGameProtocol::class.java)
            .getAreaListInfo(EnterGameRequestBody(gameId, areaId, type, from))

        // The cache key comes from the request itself plus an empty extra string.
        RetrofitCacheHttp.requestWithCallback(
            res, CacheMode.NetworkOnly, EnterGameCallback(),
            CacheResult::class.java, RetrofitCacheHttp.cacheKeyFor(res.request(), ""))
    }

    /**
     * Both handlers are empty, so callers never learn whether the report arrived or failed.
     */
    class EnterGameCallback: ResultListener<CacheResult> {
        override fun onFailure(call: Call<CacheResult>, code: Int, msg: String, t: Throwable) {

        }

        override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {

        }

    }
}
