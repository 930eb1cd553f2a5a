/*
 * Loads the user's push switches as one unpaged list for a list data source. load builds a request
 * from the session user id, posts it through GetPushSwitchStateListProtocol with CacheThenNetwork,
 * and PushSwitchStateCallback turns the response into a DataLoader.LoadResult holding only
 * switches that have a title. refresh, loadMore and extra are not read, so every call fetches the
 * whole list. The DsContext must carry a String under fragment_name, which tags the logger.
 */
package com.tencent.privaza.individual.protocol

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsContext
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call

class PushSwitchStateLoader : DataLoader {
    /**
     * Adapts the cache layer's listener to DataLoader.Callback2, passing the server's result code
     * and message through unchanged.
     */
    class PushSwitchStateCallback(private val logger: Logger,
                                  private val callback: DataLoader.Callback2<DataLoader.LoadResult?>) : ResultListener<GetPushSwitchStateListRsp> {

        override fun onSuccess(call: Call<GetPushSwitchStateListRsp>, response: GetPushSwitchStateListRsp) {
            val result = DataLoader.LoadResult()
            // Switches whose type has no entry in titles are filtered out here through
            // supportedStateList.
            result.items = response.supportedStateList
            // hasMore is false and data is null because the whole list arrives in one response,
            // leaving no cursor for a next page.
            result.hasMore = false
            result.data = null

            logger.info("[getCurPageBeans] [onResponse] #beans=${result.items.size}, hasNext=${result.hasMore}, nextCursor=${result.data}")

            // The server's result code is forwarded as is, and the LoadResult is non-null here
            // even when that code is nonzero.
            callback.onResult(response.result, response.errmsg, result)
        }

        override fun onFailure(call: Call<GetPushSwitchStateListRsp>, code: Int, msg: String, t: Throwable) {
            logger.error("[getCurPageBeans] [onFailure] $code($msg)")
            // A null result, unlike an empty items list, tells the caller that onFailure fired.
            callback.onResult(code, msg, null)
        }
    }

    override fun load(ctx: DsContext, refresh: Boolean, loadMore: Boolean, extra: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult?>) {
        // Requires ctx to hold a String under fragment_name; otherwise the cast throws.
        val logger = Logger("pushsettings", ctx.getData<Any>("fragment_name") as String)

        val req = GetPushSwitchStateListReq().apply {
            // A user id that does not parse as a number becomes 0.
            userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId.toLongOrNull() ?: 0L
        }

        logger.info("[getCurPageBeans] req=${CoreContext.getGson().toJson(req)}")

        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(GetPushSwitchStateListProtocol::class.java)
                .get(req)

        // Reads with CacheThenNetwork, whereas setPushSwitchState writes with NetworkOnly.
        RetrofitCacheHttp.sendRequest(call, CacheMode.CacheThenNetwork, PushSwitchStateCallback(logger, callback), GetPushSwitchStateListRsp::class.java, RetrofitCacheHttp.buildCacheKey(call.request(), ""))
    }

    companion object
}
