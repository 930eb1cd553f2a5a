/*
 * Loads watch history pages from the profile service for a DataLoader-driven list. A refresh
 * starts at offset 0, and any other load reads its offset from kv. A page that has a watch_list
 * stores next_offset in LoadResult.data. The server's result code goes to the callback unchanged,
 * together with a fixed string resource as the message.
 */
package com.tencent.privaza.livestream.chatroom

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils as ResGet
import com.tencent.privaza.livestream.R
import com.tencent.privaza.livestream.protocol.GetLiveWatchHistoryParam
import com.tencent.privaza.livestream.protocol.GetLiveWatchHistoryProtocol
import com.tencent.wegame.livestream.protocol.LiveWatchHistoryResult
import retrofit2.Call

class WatchHistoryLoader : DataLoader {
    override fun load(
        dsContext: DsContext,
        isRefresh: Boolean,
        isPrefetch: Boolean,
        kv: Any?,
        callback: DataLoader.Callback2<DataLoader.LoadResult>
    ) {
        // A non-refresh load needs kv to be a Long; the cast fails on anything else, null
        // included.
        val offset = if (isRefresh) 0L else kv as Long
        val profileService =
            CoreContext.getRetrofit(ServiceType.PROFILE).create(GetLiveWatchHistoryProtocol::class.java)
        val param = GetLiveWatchHistoryParam()
        param.offset = offset
        val watchHistoryCall = profileService.getList(param)
        RetrofitCacheHttp.request(
            watchHistoryCall,
            CacheMode.NetworkOnly,
            object : ResultListener<LiveWatchHistoryResult> {
                override fun onSuccess(call: Call<LiveWatchHistoryResult>, result: LiveWatchHistoryResult) {
                    val retCode = result.result
                    var errMsg = ResGet.getString(R.string.watch_history_list_activity_1)
                    val data = DataLoader.LoadResult()
                    data.items = result.watch_list
                    // A finish flag of 1 marks the last page.
                    data.hasMore = result.finish != 1
                    // Without a watch_list there is no next offset to keep, so paging stops.
                    if (result.watch_list != null) {
                        data.data = result.next_offset
                    } else {
                        data.hasMore = false
                    }
                    callback.onResult(retCode, errMsg, data)
                }

                override fun onFailure(call: Call<LiveWatchHistoryResult>, code: Int, msg: String, t: Throwable) {
                    // Network failures report -1 with a default message and no result.
                    callback.onResult(-1, ErrorMessages.defaultMessage(), null)
                }
            }
        )
    }

    companion object
}
