/*
 * Fetches the user's room-entry history page by page and hands it to the list framework through
 * DataLoader. load builds the request and sends it network-only. It starts from index 0 on
 * refresh, or from the cursor the previous page returned. RoomHistoryCallback turns the response
 * into a LoadResult whose data becomes the next cursor. A refresh that returns no rooms is
 * reported with the message "empty", which the empty item and the header provider both check for.
 */
package com.tencent.wegame.im.selectroom

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.resource.ResourceConfig
import retrofit2.Call
import com.tencent.privaza.im.selectroom.GetUserEnterRoomHistoryParam
import com.tencent.privaza.im.selectroom.GetUserEnterRoomHistoryProtocol
import com.tencent.privaza.im.selectroom.GetUserEnterRoomHistoryResponse

class RoomHistoryLoader : DataLoader {
    override fun load(
            ctx: DsContext,
            isRefresh: Boolean,
            isLoadMore: Boolean,
            cursor: Any?,
            callback: DataLoader.Callback2<DataLoader.LoadResult>
    ) {
        val getUserEnterRoomHistoryParam = GetUserEnterRoomHistoryParam()
        // On refresh the cursor is ignored. Otherwise a null cursor starts at 0, and any non-null
        // cursor must be an Int or the cast throws. The cursor is the next_index stored in the
        // previous LoadResult.data.
        getUserEnterRoomHistoryParam.start_index = if (isRefresh) 0 else (cursor ?: 0) as Int
        getUserEnterRoomHistoryParam.app_id = ResourceConfig.minSize

        val call = CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(GetUserEnterRoomHistoryProtocol::class.java)
                .request(getUserEnterRoomHistoryParam)

        val listener = RoomHistoryCallback(callback, isRefresh)
        RetrofitCacheHttp.requestWithCallback(
                call,
                CacheMode.NetworkOnly,
                listener,
                GetUserEnterRoomHistoryResponse::class.java,
                RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

    private class RoomHistoryCallback constructor(
            private val callback: DataLoader.Callback2<DataLoader.LoadResult>,
            private val isRefresh: Boolean
    ) : ResultListener<GetUserEnterRoomHistoryResponse> {
        override fun onSuccess(
                call: Call<GetUserEnterRoomHistoryResponse>,
                response: GetUserEnterRoomHistoryResponse
        ) {
            // "empty" replaces errmsg only on a refresh with zero rooms; an empty load-more page
            // keeps the server's message.
            val msg = if (isRefresh && response.room_list.size == 0) "empty"
            else response.errmsg

            val loadResult = DataLoader.LoadResult()
            loadResult.items = response.room_list
            // A next_index of -1 ends paging. Any other value, for example 20, is kept in data and
            // returns as the cursor of the next load.
            loadResult.hasMore = response.next_index != -1
            loadResult.data = response.next_index
            callback.onResult(response.result, msg, loadResult)
        }

        override fun onFailure(
                call: Call<GetUserEnterRoomHistoryResponse>,
                code: Int,
                msg: String,
                t: Throwable
        ) {
            // The transport code and message are passed on with a null result, so no items and no
            // cursor reach the list.
            callback.onResult(code, msg, null)
        }
    }
}
