/*
 * Loads one page of the follow list from the profile service for the data source list. load builds
 * the request body from the session user id, parsed to a Long, and a start cursor, then posts it
 * over Retrofit in network-only cache mode. ListCallback turns the reply into a LoadResult for the
 * list's callback and hands the reply's next value back as data. It also tags each item with
 * "UserFollowList", the key under which FollowListFragment registers its row factory.
 */
package com.tencent.privaza.moment.follow

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.service.ServiceManager
import foundation.runtime.tools.base.log.LogUtil
import lib.common.list.adapter.core.DsContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.number.NumberParser
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call

class FollowListBeanSource : DataLoader {
    companion object {
        private var TAG = "FollowListBeanSource"
        init {
            LogUtil.Logger("com.tencent.privaza.moment.follow", TAG)
        }
    }
    override fun load(ctx: DsContext, refresh: Boolean, backoff: Boolean, extra: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult>) {

        val param = GetRecommendWatchListParam()
        val guestToken: String = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        param.tgpid = NumberParser.parseLong(guestToken)
        // A refresh always starts from the empty cursor. Otherwise a String extra is used as the
        // cursor, and anything else falls back to empty. For example, refresh=false with extra
        // "abc" gives start "abc", while refresh=false with extra null gives "".
        param.start = if (refresh) "" else if (extra is String) extra else ""

        val request = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(GetRecommendWatchList::class.java)
                .postReq(param)
        // The underlying request is taken only to derive the cache key passed along with the call.
        val finalRequest = request.request()
        RetrofitCacheHttp.requestWithCallback(request,
                CacheMode.NetworkOnly,
                ListCallback(callback),
                GetRecommendWatchListResponse::class.java,
                RetrofitCacheHttp.cacheKeyFor(finalRequest, ""))
    }

    /**
     * Maps the HTTP outcome onto the list callback: code 0 with an empty message and a result on
     * success, or the failure's own code and message with no result.
     */
    class ListCallback(private val callback: DataLoader.Callback2<DataLoader.LoadResult>): ResultListener<GetRecommendWatchListResponse> {
        override fun onSuccess(call: Call<GetRecommendWatchListResponse>, response: GetRecommendWatchListResponse) {
            // A reply without a user list is reported as an error with code -1, a localized
            // message and no result, so nothing is added to the list.
            if (response.user_info_list == null) {
                callback.onResult(-1, AppUtils.getString(MomentResourceIds.owner_moment_fragment) , null)
                return
            }
            val loadResult = DataLoader.LoadResult()
            loadResult.items = response.user_info_list!!
            loadResult.data = response.next
            // hasMore is true only when is_finish is 0. For example, is_finish 1 gives hasMore
            // false.
            loadResult.hasMore = 0 == response.is_finish

            // Every item is keyed to "UserFollowList". This matches the key that
            // FollowListFragment uses to register UserItemFactory for UserInfo, which is how each
            // bean is turned into a FollowUserItem.
            for (item in loadResult.items) {
                loadResult.messages.put(item, "UserFollowList")
            }
            callback.onResult(0, "", loadResult)
        }

        override fun onFailure(call: Call<GetRecommendWatchListResponse>, code: Int, msg: String, err: Throwable) {
            callback.onResult(code, msg, null)
        }
    }
}
