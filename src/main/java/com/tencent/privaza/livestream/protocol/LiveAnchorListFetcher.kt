/*
 * Loads the recommended anchor list for a list data source as one final page. load reads the user
 * id from the session service and builds the request. It then sends the request through
 * RetrofitCacheHttp in network-only mode. AnchorListCallback turns the response or the failure
 * into a DataLoader.LoadResult and passes it to the caller's callback. refresh, firstPage and
 * cursor are not read, and a successful load always reports hasMore as false.
 */
package com.tencent.privaza.livestream.protocol

import lib.common.list.adapter.core.DsContext
import app.log2.Logger
import app.service.ServiceManager
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.R
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call

class LiveAnchorListFetcher : DataLoader {
    override fun load(ctx: DsContext, refresh: Boolean, firstPage: Boolean, cursor: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult>) {
        val tabFragmentName = ctx.get(Property.tab_fragment_name.name) as String?
        val logger = Logger("live", tabFragmentName)
        // A user id that does not parse as a number is sent as 0.
        val userId = ServiceManager.getService(SessionServiceProtocol::class.java).userId.toLongOrNull()
                ?: 0L
        val request = GetLiveRecommendAnchorListReq().apply {
            inner = GetLiveRecommendAnchorListReqInner().apply {
                this.userId = userId
            }
        }
        logger.info("[getCurPageBeans] req=${CoreContext.getGson().toJson(request)}")

        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetLiveRecommendAnchorListProtocol::class.java).anchorList(request)
        // NetworkOnly makes every load go to the network, and the cache key is derived from the
        // outgoing request.
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, AnchorListCallback(logger, callback), GetLiveRecommendAnchorListRsp::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }

    class AnchorListCallback(private val logger: Logger, private val callback: DataLoader.Callback2<DataLoader.LoadResult>) : ResultListener<GetLiveRecommendAnchorListRsp> {
        override fun onFailure(call: Call<GetLiveRecommendAnchorListRsp>, code: Int, msg: String, t: Throwable) {
            logger.error("[getCurPageBeans] [onFailure] $code($msg)")
            // On failure the transport code and message are passed with a null result, so the
            // callback has to accept null data.
            callback.onResult(code, msg, null)
        }

        override fun onSuccess(call: Call<GetLiveRecommendAnchorListRsp>, response: GetLiveRecommendAnchorListRsp) {
            logger.info("[getCurPageBeans] [onResponse] #anchors=${response.list.size}")
            val results = DataLoader.LoadResult()
            results.beans = response.list
            // The whole list arrives in one response, so no further page is ever requested.
            results.hasMore = false
            results.data = null

            // With errorCode 0 the live_anchor_list_protocol string resource replaces the server
            // message. A nonzero code keeps the server message, or falls back to the resource when
            // that message is null. The beans are passed in either case. For example, errorCode 5
            // with "busy" passes 5, "busy" and the list.
            callback.onResult(response.errorCode, response.errorMsg.takeIf { response.errorCode != 0 }
                    ?: AppUtils.getString(R.string.live_anchor_list_protocol), results)
        }
    }
}
