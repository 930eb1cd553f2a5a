/*
 * Intercepts in-app links whose authority is live_tab_detail. It reads tab_id and tag_id, fetches
 * the label list for that tab with a cache-first request, and checks whether any label matches the
 * tag. If one matches, or if the link is not applicable or the request fails, the original
 * HookResult passes on unchanged. Otherwise the link is rewritten to live_tag_detail with the same
 * query string. suspendCoroutine turns the callback-based request into the suspending result of
 * onHook.
 */
package com.tencent.privaza.livestream

import android.net.Uri
import app.log2.Logger
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.framework.common.opensdk.HandlerHook
import com.tencent.wegame.framework.common.opensdk.HookResult
import com.tencent.privaza.livestream.protocol.GetLiveLabelListProtocol
import com.tencent.privaza.livestream.protocol.GetLiveLabelListReq
import com.tencent.privaza.livestream.protocol.GetLiveLabelListRsp
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine
import retrofit2.Call
import com.tencent.wegame.livestream.Property

class LiveTabDetailJumpHook : HandlerHook {

    override suspend fun onHook(result: HookResult): HookResult = suspendCoroutine { continuation ->
        val reporter = Logger("live", "LiveTabDetailJumpHandlerHook")
        val context = result.context
        val url = result.url
        val flags = result.flags

        // Passes the incoming result on unchanged
        val checkNext = {
            continuation.resume(result)
        }

        // A URL that fails to parse is treated the same as one with another authority and passes
        // through untouched.
        val uri = try {
            Uri.parse(url)
        } catch (e: Exception) {
            null
        }
        if (uri != null && uri.authority == "live_tab_detail") {
            // A missing or empty tab_id resumes with the original result and ends the hook early.
            val tabId = uri.getQueryParameter(Property.tab_id.name)
                ?.takeIf { it.isNotEmpty() }
                ?: run {
                    checkNext.invoke()
                    return@suspendCoroutine
                }

            // The tag_id value is held as heroId and matched against label ids and hero label ids
            // below.
            val heroId = uri.getQueryParameter(Property.tag_id.name)
                ?.takeIf { it.isNotEmpty() }
                ?: run {
                    checkNext.invoke()
                    return@suspendCoroutine
                }

            val req = GetLiveLabelListReq()
            req.tabId=tabId
            reporter.info("[onHook] req=${CoreContext.getGson().toJson(req)}")
            val call =
                CoreContext.getRetrofit(ServiceType.PROFILE).create(GetLiveLabelListProtocol::class.java)
                    .get(req)
            call?.let {
                val handleResponse = { response: GetLiveLabelListRsp ->
                    reporter.info("[onHook] [onResponse] response=${response}")
                    val targetLabel = if (response.result == 0) {
                        // Each label is stamped with the requested tab id before matching.
                        response.labelList.forEach {
                            it.tabId = tabId
                            reporter.info("[onHook] [onResponse]     label=${it}")
                        }
                        // A label matches if its own id equals tag_id or any of its hero labels
                        // does. For tag_id=7, a label with id 3 whose hero labels include 7
                        // matches, so the original link is kept.
                        response.labelList.firstOrNull { it.heroLabelList.any { tag -> tag.id == heroId } || it.id == heroId }
                    } else {
                        // A non-zero result code counts as no match, so it leads to the redirect
                        // rather than the original link.
                        null
                    }

                    if (targetLabel != null) checkNext.invoke()
                    else {
                        // The encoded query is copied verbatim, so tab_id, tag_id and any other
                        // parameters reach the tag page unchanged.
                        val newUrl = "${context.resources.getString(R.string.app_page_scheme)}://live_tag_detail?${uri.encodedQuery}"
                        continuation.resume(HookResult(context, newUrl, flags))
                    }
                }

                // The underlying request is taken only to build the cache key below.
                val request = it.request()
                RetrofitCacheHttp.requestWithCallback(
                    call,
                    CacheMode.FirstCache,
                    object : ResultListener<GetLiveLabelListRsp> {


                        override fun onFailure(
                            call: Call<GetLiveLabelListRsp>,
                            code: Int,
                            msg: String,
                            t: Throwable
                        ) {
                            // A failed request keeps the original link rather than redirecting.
                            reporter.error("[onHook] [onFailure] $code($msg)")
                            checkNext.invoke()

                        }

                        override fun onSuccess(
                            call: Call<GetLiveLabelListRsp>,
                            response: GetLiveLabelListRsp
                        ) {
                            handleResponse(response)

                        }

                    }
                    , GetLiveLabelListRsp::class.java
                    , RetrofitCacheHttp.cacheKeyFor(request, ""))

            }
        } else {
            checkNext.invoke()
        }
    }
}
