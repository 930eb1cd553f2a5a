/*
 * Reads and writes the user's live tab lists and announces each change on the EventBus as
 * my_live_tab_list_update. getMyLiveTabs wraps a cache-then-network request in an Observable whose
 * items come from GetLiveTabListCallback, and posts an event for each item. setMyLiveTabs saves
 * the tabs on the server. When the result is 0, it writes both lists to the cache under the tab
 * list cache key and then posts the same event.
 */
package com.tencent.wegame.livestream.protocol

import app.log2.Logger
import app.service.ServiceManager
import app.cache.CacheResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.privaza.datasource.DataLoader.Callback2
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.i.EventBus
import com.tencent.wegame.livestream.LiveStreamModule
import com.tencent.wegame.service.business.MyLiveTabListUpdateEventParam
import com.tencent.wegame.service.business.bean.TabBaseBean
import com.tencent.wegamex.service.business.SessionServiceProtocol
import io.reactivex.Observable
import io.reactivex.ObservableOnSubscribe
import retrofit2.Call
import com.tencent.privaza.livestream.protocol.GetLiveTabListProtocol
import com.tencent.privaza.livestream.protocol.GetLiveTabListReq
import com.tencent.privaza.livestream.protocol.GetLiveTabListRsp
import com.tencent.privaza.livestream.protocol.SetLiveTabListProtocol
import com.tencent.privaza.livestream.protocol.SetLiveTabListReq

/**
 * The request is built and sent on each subscription and nothing happens before subscribe; with
 * CacheThenNetwork one subscriber can receive more than one item.
 */
fun getMyLiveTabs(reason : String): Observable<GetLiveTabListRsp> {
    return Observable.create(ObservableOnSubscribe<GetLiveTabListRsp> { emitter ->
                val logger = Logger("live", reason)

        val req = GetLiveTabListReq()
                        val acc = ServiceManager.getService(SessionServiceProtocol::class.java)
                // The request carries the signed-in user's id.
                req.userId = acc.userId
        val gson = CoreContext.getGson()
        logger.info("[getMyLiveTabs] req=${gson.toJson(req)}")

        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetLiveTabListProtocol::class.java).getTabList(req)

        val cacheMode = CacheMode.CacheThenNetwork
        // The same LiveStreamModule.getTabListCacheKey() value is what setMyLiveTabs hands to
        // writeCache.
        val dsArgs = LiveStreamModule.getTabListCacheKey()
        val listener = GetLiveTabListCallback(logger, emitter)
        RetrofitCacheHttp.requestByOkHttpUtil(
                call,
                cacheMode,
                listener,
                GetLiveTabListRsp::class.java,
                RetrofitCacheHttp.buildCacheKey(call.request(), dsArgs)
        )
    }).onErrorReturnItem(GetLiveTabListRsp())
            .doOnNext{ rsp ->
                val eventParam = MyLiveTabListUpdateEventParam(rsp.tabs, rsp.otherTabs, reason)
                // A fresh Logger is built per item because the one inside create is out of scope
                // here.
                val logger = Logger("live", reason)
                logger.info("[getMyLiveTabs] about to postEvent(my_live_tab_list_update, $eventParam)")
                EventBus.getInstance().post("my_live_tab_list_update", eventParam)
            }
}

fun setMyLiveTabs(reason : String, tabList: List<TabBaseBean>, otherTabList: List<TabBaseBean>, callback: Callback2<CacheResult>?) {
    val logger = Logger("live", reason)
    val req = SetLiveTabListReq()
    // otherTabList is not part of the request; it only reaches the cache write and the event.
    req.tabs= tabList
    val gson = CoreContext.getGson()
    logger.info("[setMyLiveTabs] req=${gson.toJson(req)}")
    val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(SetLiveTabListProtocol::class.java)
            .setTabList(req)

    val listener = object: ResultListener<CacheResult> {
        override fun onFailure(call: Call<CacheResult>, errorCode: Int, errorMsg: String, originData: Throwable) {
            logger.error("[setMyLiveTabs] [onFailure] $errorCode($errorMsg)")
            callback?.onResult(errorCode, errorMsg, null)
        }

        override fun onSuccess(call: Call<CacheResult>, response: CacheResult) {
            logger.info("[setMyLiveTabs] [onResponse] ${response.result}(${response.errmsg})")
            // The callback runs for every server reply, before and regardless of the cache write.
            callback?.onResult(response.result, response.errmsg, response)
            if (0 == response.result) {
                // Store the new tab list in the cache, then notify listeners
                val argument = LiveStreamModule.getTabListCacheKey()
                // writeCache does its work on subscribe, and the lambda, and so the event, runs
                // for each item the write emits.
                RetrofitCacheHttp.writeCache(argument, GetLiveTabListRsp.create(tabList, otherTabList)).subscribe{
                    val eventParam = MyLiveTabListUpdateEventParam(tabList, otherTabList, reason)
                    logger.info("[setMyLiveTabs] about to postEvent(my_live_tab_list_update, $eventParam)")
                    EventBus.getInstance().post("my_live_tab_list_update", eventParam)
                }
            }
        }
    }

    RetrofitCacheHttp.requestByOkHttpUtil(
            call,
            CacheMode.NetworkOnly,
            listener,
            CacheResult::class.java,
            RetrofitCacheHttp.buildCacheKey(call.request(), ""))
}
