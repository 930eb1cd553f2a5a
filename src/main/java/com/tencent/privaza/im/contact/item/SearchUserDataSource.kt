/*
 * Fetches user search results page by page from the profile service and turns each response into a
 * DataLoader.LoadResult. load builds the request from the search word and a page cursor, and
 * SearchCallback reports the items plus the next cursor, which the caller hands back as
 * contextData for the following page.
 */
package com.tencent.privaza.im.contact.item

import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsContext
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.contact.protocol.SearchUserInfo
import com.tencent.privaza.im.contact.protocol.SearchUserParam
import com.tencent.privaza.im.contact.protocol.SearchUserProtocol
import com.tencent.privaza.im.contact.protocol.SearchUserResponse
import retrofit2.Call

class SearchUserDataSource : DataLoader {
    companion object {}
    override fun load(ctx: DsContext, refresh: Boolean, animAtEnd: Boolean, contextData: Any?, callback: DataLoader.Callback2<DataLoader.LoadResult>) {
        // The search word must be stored under search_word as a non-null String, or the cast
        // throws.
        val key: String = ctx.getData<Any?>("search_word") as String
        // A refresh restarts at index 0; otherwise contextData must be a Long cursor, such as the
        // data value from the previous result.
        val nextIndex: Long = if (refresh) 0 else contextData as Long
        val protocol = CoreContext.getRetrofit(ServiceType.PROFILE).create(SearchUserProtocol::class.java)
        // Asks for pages of 20 straight from the network, skipping the cache.
        RetrofitCacheHttp.request(protocol.search(SearchUserParam(key, nextIndex, 20).apply { this.fliter = 3 }),
            CacheMode.NetworkOnly, SearchCallback(callback, refresh))
    }

    class SearchCallback(private val callback: DataLoader.Callback2<DataLoader.LoadResult>, private val refresh: Boolean) : ResultListener<SearchUserResponse> {

        override fun onSuccess(call: Call<SearchUserResponse>, response: SearchUserResponse) {
            if (response.info_list != null) {
                callback.onResult(0, "", DataLoader.LoadResult().apply {
                    this.items = response.info_list!!
                    // Example: next_index 40 gives hasMore true and cursor 40; a null or 0
                    // next_index ends paging.
                    this.hasMore = (response.next_index ?: 0) > 0
                    this.data = response.next_index ?: 0
                })
            } else {
                // A null list on refresh still yields an empty result with a fallback message,
                // while a null list on a later page returns code -1 and no result.
                if (refresh) {
                    callback.onResult(response.result, if (response.err_msg.isNullOrEmpty()) AppUtils.getString(ImStringRes.search_w_g_user_list_activity_1) else response.err_msg, DataLoader.LoadResult().apply {
                        this.items = ArrayList<SearchUserInfo>()
                        this.hasMore = false
                        this.data = 0
                    })
                } else {
                    callback.onResult(-1, response.err_msg, null)
                }
            }
        }

        override fun onFailure(call: Call<SearchUserResponse>, code: Int, msg: String, t: Throwable) {
            callback.onResult(-1, msg, null)
        }
    }
}
