package com.tencent.wegame.messagebox.model

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.privaza.datasource.DataLoader
import retrofit2.Call

/**
 * Runs one page of a message list query: the page's messages, more to come while a page comes back
 * full, and the next page's offset as the cursor.
 */
internal object MsgListPager {
    fun <T> load(call: Call<MsgListResult<T>>, param: MsgListParam, callback: DataLoader.Callback2<DataLoader.LoadResult>) {
        RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, object : ResultListener<MsgListResult<T>> {
            override fun onSuccess(call: Call<MsgListResult<T>>, payload: MsgListResult<T>) {
                if (payload.error_code != 0) {
                    callback.onResult(payload.error_code, payload.error_info ?: "", null)
                    return
                }
                val messages = payload.data?.msg_list ?: emptyList()
                callback.onResult(0, "", DataLoader.LoadResult().apply {
                    items = messages
                    hasMore = messages.size >= param.count
                    cursor = param.offset + messages.size
                })
            }

            override fun onFailure(call: Call<MsgListResult<T>>, errorCode: Int, errorMessage: String, t: Throwable) {
                callback.onResult(errorCode, errorMessage, null)
            }
        })
    }
}
