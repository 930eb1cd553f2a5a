/*
 * Loads the list of live push entries for the list framework in one unpaged request. load builds a
 * GetLivePushListProtocol call from the chat-room-auth Retrofit service and hands it to
 * CacheRequest with LivePushListCallback. LivePushListCallback turns the response into a
 * DataLoader.LoadResult and reports it through Callback2.onResult.
 */
package com.tencent.privaza.livestream.chatroom

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.livestream.LivestreamStringIds
import com.tencent.privaza.livestream.protocol.GetLivePushListParam
import com.tencent.privaza.livestream.protocol.GetLivePushListProtocol
import com.tencent.privaza.livestream.protocol.LivePushListResult
import app.cache.CacheRequest
import app.cache.RequestCallback
import lib.common.list.adapter.core.DsContext
import retrofit2.Call
import retrofit2.Response

class LivePushListLoader : DataLoader {
    private class LivePushListCallback(private val callback: DataLoader.Callback2<DataLoader.LoadResult>) :
        RequestCallback<LivePushListResult> {

        override fun onFailure(call: Call<LivePushListResult>?, t: Throwable?) {
            // A network failure is reported as code -1 with a default message and no result.
            callback.onResult(-1, ErrorMessages.defaultMessage(), null)
        }

        override fun onSuccess(call: Call<LivePushListResult>?, response: Response<LivePushListResult>?) {
            val result = response?.body()
            if (result != null) {
                // The no-data text goes out as the prompt on every response with a body, together
                // with the server's own result code.
                val promptMsg = AppUtils.getString(LivestreamStringIds.no_data_info)
                val loadResult = DataLoader.LoadResult()
                loadResult.items = result.live_info_list
                // 不分页的
                loadResult.hasMore = false
                callback.onResult(result.result, promptMsg, loadResult)
            } else {
                // A missing body is treated like a failure, code -1.
                callback.onResult(-1, ErrorMessages.defaultMessage(), null)
            }
        }
    }

    /**
     * context, reset, forceHttp and params are unused. Every call sends a freshly built
     * GetLivePushListParam with no arguments.
     */
    override fun load(context: DsContext, reset: Boolean, forceHttp: Boolean, params: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult>) {
        val protocol = CoreContext.getRetrofit(ServiceType.CHAT_ROOM_AUTH)
            .create(GetLivePushListProtocol::class.java)

        val param = GetLivePushListParam()
        val call = protocol.getList(param)

        CacheRequest
            .request(call, LivePushListCallback(callback))
    }

}
