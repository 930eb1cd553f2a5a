/*
 * Adds view-tree helpers that give a view's position relative to an ancestor, plus a request that
 * loads topic details over the network. The offset helpers walk up the parent chain, summing
 * layout positions. reqTopicDetail sends one request and hands the outcome to a DataLoader
 * callback.
 */
package com.tencent.privaza.moment

import android.view.View
import app.log2.Logger
import app.service.ServiceManager
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.DataLoader
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call

fun View.getTopOffset(root: View): Int {
    val top = top
    // Recurses until the direct parent is root, so root must be an ancestor. Example: a top of 10
    // inside a parent at top 30 whose parent is root gives 40. Scroll and translation are not
    // counted.
    val parentOffset = if (parent == root) 0 else (parent as View).getTopOffset(root)
    return top + parentOffset
}

fun View.getLeftOffset(root: View): Int {
    val left = left
    val parentOffset = if (parent == root) 0 else (parent as View).getLeftOffset(root)
    return left + parentOffset
}

private fun reqTopicDetail(topicId: String, callback: DataLoader.Callback<TopicDetail>) {
    val logger = Logger("topicmoment", "TopicMomentActivity")
    val req = GetTopicMomentDetailReq()
    req.topicId = topicId
    req.userId = ServiceManager.get(SessionServiceProtocol::class.java).ticketText
    logger.info("[reqTopicDetail] req=" + CoreContext.getGson().toJson(req))
    val call = CoreContext.getRetrofit(ServiceType.PROFILE)
            .create(GetTopicMomentDetailProtocol::class.java).req(req)
    RetrofitCacheHttp.request(call, CacheMode.NetworkOnly, object : ResultListener<GetTopicMomentDetailRsp> {
        override fun onFailure(call: Call<GetTopicMomentDetailRsp>, code: Int, msg: String, t: Throwable) {
            logger.error("[reqTopicDetail] [onFailure] $code($msg)")
            // Failures reach the callback with the error code and message and a null detail.
            callback.onResult(code, msg, null)
        }

        override fun onResponse(call: Call<GetTopicMomentDetailRsp>, response: GetTopicMomentDetailRsp) {
            if (response.result == 0) {
                logger.info("[reqTopicDetail] [onResponse] errorCode=" + response.result + ", errorMsg=" + response.errmsg)
            } else {
                logger.error("[reqTopicDetail] [onResponse] errorCode=" + response.result + ", errorMsg=" + response.errmsg)
            }
            // Called for any response, including a nonzero result, so the callback must check the
            // code before using detail.
            callback.onResult(response.result, response.errmsg, response.detail)
        }
    }, GetTopicMomentDetailRsp::class.java, RetrofitCacheHttp.buildCacheKey(call.request(), ""))
}
