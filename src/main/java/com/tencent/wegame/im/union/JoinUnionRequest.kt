/*
 * Builds the join request with the given org id and sends it through the profile service Retrofit
 * instance, network only. It forwards the outcome to a Callback2. A server reply passes its own
 * result code, message and body. A transport failure passes the failure code, message and null
 * data.
 */
package com.tencent.wegame.im.union

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import retrofit2.Call

fun postJoinOrg(logger: Logger, orgId: String, callback: DataLoader.Callback2<JoinUnionResult>) {
    val req = JoinUnionParam().apply { org_id = orgId }
    logger.info("[postJoinOrgReq] req=$req")

    val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(IMJoinUnionProtocol::class.java)
            .post(req)

    // The raw request is used only to build the cache key, with an empty suffix, for
    // requestWithCallback.
    val public = call.request()
    RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<JoinUnionResult> {
        override fun onSuccess(call: Call<JoinUnionResult>, response: JoinUnionResult) {
            logger.info("[postJoinOrgReq] [onResponse] response=$response")

            // A reply may still carry a nonzero result, so success is decided by the callback from
            // the code, not here.
            callback.onResult(response.result, response.errmsg, response)
        }

        override fun onFailure(call: Call<JoinUnionResult>, code: Int, msg: String, t: Throwable) {
            logger.error("[postJoinOrgReq] [onFailure] $code($msg)")

            callback.onResult(code, msg, null)
        }
    },
            JoinUnionResult::class.java,
            RetrofitCacheHttp.cacheKeyFor(public, ""))

}
