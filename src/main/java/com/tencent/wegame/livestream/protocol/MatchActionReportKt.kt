/*
 * Sends one match action report for the signed-in user and relays the outcome to a Callback2. The
 * request carries the session user id, the action type and the game id, and goes out network-only
 * through RetrofitCacheHttp. Both listener paths end in callback.onResult: a transport failure
 * passes null data, while a server reply passes the server's own result code and message, so
 * callers must still check that code.
 */
package com.tencent.wegame.livestream.protocol

import app.log2.Logger
import app.service.ServiceManager
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.privaza.datasource.DataLoader.Callback2
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call

fun reportMatchAction(logger: Logger, gameId: Long, matchActionType: MatchActionType, callback: Callback2<MatchActionReportRsp>) {
    val req = MatchActionReportReq()
    req.userId = ServiceManager.getService(SessionServiceProtocol::class.java).userIdLong
    // The enum constant's name is what gets sent, so renaming a constant changes the value on the
    // wire.
    req.actionType = matchActionType.name
    req.gameId = gameId
    val gson = CoreContext.getGson()
    logger.info("[reportMatchAction] req=${gson.toJson(req)}")

    val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(MatchActionReportProtocol::class.java)
            .report(req)

    val listener = object: ResultListener<MatchActionReportRsp> {
        override fun onFailure(call: Call<MatchActionReportRsp>, errorCode: Int, errorMsg: String, originData: Throwable) {
            logger.error("[reportMatchAction] [onFailure] $errorCode($errorMsg)")
            callback.onResult(errorCode, errorMsg, null)
        }

        override fun onSuccess(call: Call<MatchActionReportRsp>, response: MatchActionReportRsp) {
            logger.info("[reportMatchAction] [onResponse] response=$response")
            callback.onResult(response.result, response.errmsg, response)
        }
    }

    RetrofitCacheHttp.requestByOkHttpUtil(
            call,
            CacheMode.NetworkOnly,
            listener,
            MatchActionReportRsp::class.java,
            RetrofitCacheHttp.buildCacheKey(call.request(), ""))
}
