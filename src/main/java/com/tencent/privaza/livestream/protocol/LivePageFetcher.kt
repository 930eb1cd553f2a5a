/*
 * Fetches one page of the live list as an RxJava Single of PageResult. The offset comes from the
 * cursor, and the next cursor is offset plus count. LiveBean entries are deduplicated by liveId
 * against the caller's set. That set is cleared on refresh and grows across pages, so later pages
 * skip ids already shown. A network failure also completes the Single through onSuccess, so such
 * errors arrive as a PageResult code rather than as an Rx error.
 */
package com.tencent.privaza.livestream.protocol

import app.log2.Logger
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.livestream.R
import io.reactivex.Single
import retrofit2.Call
import com.tencent.wegame.livestream.protocol.LiveBean

fun fetchPage(tabId: String?, requestTabId: String?, tagId: String?, homepageFlag: Int?, tabFragmentName: String?, liveBeans: MutableSet<Long>?, refresh: Boolean, cursor: Any?, count: Int = 20): Single<PageResult> {
    return Single.create<PageResult> {
        val tabIdRequest = requestTabId ?: ""
        val tagIdRequest = tagId ?: ""
        // A missing homepageFlag defaults to 1.
        val homePageFlag = homepageFlag ?: 1
        val logger = Logger("live", "$tabFragmentName|$tabId")

        // On a non-refresh load the cursor must be the Int stored as the previous page's data. Any
        // other value throws a ClassCastException, which Single.create routes to the subscriber's
        // error path.
        val offset = if (refresh) 0 else cursor as Int

        val request = LiveListReq()
        request.tabId = tabIdRequest
        request.count = count
        request.offset = offset
        request.tagId = tagIdRequest
        request.homepageFlag = homePageFlag

        logger.info("[getCurPageBeans|$offset] req=${CoreContext.getGson().toJson(request)}")

        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(LiveListProtocol::class.java).liveList(request)
        RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<LiveListRsp> {
            override fun onFailure(call: Call<LiveListRsp>, code: Int, msg: String, t: Throwable) {
                logger.error("[getCurPageBeans|$offset] [onFailure] $code($msg)")
                // Emission is skipped once the subscriber has disposed.
                if (!it.isDisposed) {
                    it.onSuccess(PageResult(code, msg, null))
                }
            }

            override fun onSuccess(call: Call<LiveListRsp>, response: LiveListRsp) {
                val results = DataLoader.LoadResult()

                if (refresh) {
                    // A refresh starts a new dedup window, so ids from the previous session no
                    // longer block beans.
                    liveBeans?.clear()
                }

                // With no shared set, a throwaway set removes duplicates only within this one
                // response.
                val liveBeansTemp: MutableSet<Long> = liveBeans ?: mutableSetOf()
                val newBeans = mutableListOf<Any>()
                // Items that are not a LiveBean pass through unchanged. For example, ids [7, 9, 7]
                // checked against the set {9} keep only the first 7, and the set becomes {7, 9}.
                response.list.forEach { bean ->
                    if (bean is LiveBean) {
                        if (liveBeansTemp.contains(bean.liveId)) {
                            logger.debug("[getCurPageBeans.onResponse] dup liveId=${bean.liveId}")
                        } else {
                            newBeans.add(bean)
                            liveBeansTemp.add(bean.liveId)
                        }
                    } else {
                        newBeans.add(bean)
                    }
                }
                results.beans = newBeans
                // A finished value of 0 means the server has more pages.
                results.hasMore = response.finished == 0
                // The cursor advances by the requested count, not by the number of beans kept.
                // Offset 20 with count 20 gives 40 even when duplicates were dropped.
                results.data = offset + count

                logger.info("[getCurPageBeans|$offset] [onResponse] #beans=${results.beans.size}, hasNext=${results.hasMore}, nextCursor=${results.data}")

                if (!it.isDisposed) {
                    it.onSuccess(PageResult(response.errorCode, response.errorMsg.takeIf { response.errorCode != 0 }
                            ?: AppUtils.getString(R.string.live_list_protocol), results))
                }
            }
        }, LiveListRsp::class.java, RetrofitCacheHttp.cacheKeyFor(call.request(), ""))
    }
}
