/*
 * Sets or clears the follow state of one match program in a season and relays the result to a
 * Callback2. A Logger tagged with the given reason is built per call and the request goes out
 * network-only. Transport failures reach the callback with null data, and a server reply reaches
 * it with its own result code and message even when that code reports an error.
 */
package com.tencent.wegame.livestream.protocol

import app.log2.Logger
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.privaza.datasource.DataLoader.Callback2
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import retrofit2.Call

fun setMatchProgramFollowState(
        reason: String,
        programId : Long,
        seasonId: Long,
        followAction: Boolean,
        callback: Callback2<MatchProgramFollowRsp>) {
    val logger = Logger("live", reason)

    val req = MatchProgramFollowReq()
    req.programId = programId
    req.seasonId = seasonId
    // The boolean goes through the request's followAction method rather than a plain field
    // assignment.
    req.followAction(followAction)
    val gson = CoreContext.getGson()
    logger.info("[reqSetMatchProgramFollowState] req=${gson.toJson(req)}")

    val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(MatchProgramFollowProtocol::class.java).set(req)

    val listener = object: ResultListener<MatchProgramFollowRsp> {
        override fun onFailure(call: Call<MatchProgramFollowRsp>, errorCode: Int, errorMsg: String, originData: Throwable) {
            logger.error("[reqSetMatchProgramFollowState] [onFailure] $errorCode($errorMsg)")
            callback.onResult(errorCode, errorMsg, null)
        }

        override fun onSuccess(call: Call<MatchProgramFollowRsp>, response: MatchProgramFollowRsp) {
            logger.info("[reqSetMatchProgramFollowState] [onResponse] response=$response")
            callback.onResult(response.result, response.errmsg, response)
        }
    }

    RetrofitCacheHttp.requestByOkHttpUtil(
            call,
            CacheMode.NetworkOnly,
            listener,
            MatchProgramFollowRsp::class.java,
            RetrofitCacheHttp.buildCacheKey(call.request(), ""))
}
