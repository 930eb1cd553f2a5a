/*
 * Pages through a remote list twenty entries at a time and reports each page to the callback.
 * reset() zeroes the cursor and fetches the first page. loadNextPage() fetches again only while
 * hasMore() allows. Each successful response stores the server's total and advances offset, which
 * drives hasMore().
 */
package com.tencent.privaza.livestream.attention

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.livestream.protocol.RecommendOrAttentionParam
import com.tencent.privaza.livestream.protocol.RecommendOrAttentionProtocol
import com.tencent.privaza.livestream.protocol.RecommendOrAttentionResponse
import com.tencent.privaza.livestream.protocol.RecommendOrAttentionResult

import app.cache.CacheRequest
import app.cache.RequestCallback

import retrofit2.Call
import retrofit2.Response

class AttentionPageLoader(val callback: AttentionCallback) {

    /**
     * Sends the current offset with a page size of 20. A missing body or missing data counts as a
     * failure, and offset and total change only on success.
     */
    private fun requestPage() {
        val service = CoreContext.getRetrofit(ServiceType.PROFILE2).create(RecommendOrAttentionProtocol::class.java)
        val request = service.get(RecommendOrAttentionParam(offset, 20).toJsonString())
        CacheRequest.request(request, object : RequestCallback<RecommendOrAttentionResponse> {
            override fun onFailure(call: Call<RecommendOrAttentionResponse>, t: Throwable) {
                callback.onLoadFailed()
            }

            override fun onSuccess(call: Call<RecommendOrAttentionResponse>, response: Response<RecommendOrAttentionResponse>) {
                val data: RecommendOrAttentionResult? = response.body()?.data
                if (data != null) {
                    total = data.total
                    offset += 20
                    callback.onLoadSucceeded(data)
                } else {
                    callback.onLoadFailed()
                }
            }
        })
    }

    var offset: Int = 0
    var total: Int = 0

    fun reset() {
        offset = 0
        total = 0
        requestPage()
    }

    fun hasMore(): Boolean {
        // An offset of 0 means nothing has loaded yet, so the first request is always allowed.
        // With total 45, successful loads move offset to 20, 40, then 60. At 60 this returns
        // false, giving three pages.
        return offset == 0 || offset < total
    }

    fun loadNextPage() {
        if (hasMore()) {
            requestPage()
        }
    }

}
