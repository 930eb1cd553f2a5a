/*
 * Redirects chat-room jump URLs for offline live streams. A URL is checked only if its authority
 * is "chat_room", its "from" query value is "xg" and its "videoId" is numeric. For those, the
 * server is asked whether that live is open. The original HookResult is kept on any mismatch,
 * failed query or open live; only a successful query reporting the live closed swaps in a result
 * that opens the home page's live tab. suspendCoroutine turns the network callback into a suspend
 * return, so every path must resume the continuation exactly once.
 */
package com.tencent.wegame.livestream

import android.net.Uri
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.framework.common.opensdk.HandlerHook
import com.tencent.wegame.framework.common.opensdk.HookResult
import com.tencent.privaza.livestream.protocol.CheckLiveOpenProtocol
import com.tencent.privaza.livestream.protocol.CheckLiveOpenReq
import com.tencent.privaza.livestream.protocol.CheckLiveOpenRsp
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import app.log2.Logger
import retrofit2.Call
import kotlin.coroutines.resume
import kotlin.coroutines.suspendCoroutine

/**
 * 直播间跳转钩子
 * <p>
 * 拦截跳转到直播间的 Scheme
 */
class ChatRoomJumpHook : HandlerHook {

    override suspend fun onHook(result: HookResult): HookResult {
        return suspendCoroutine { c ->
            val logger = Logger("live", "ChatRoomJumpHandlerHook")

            val url = result.url

            // Resumes with the unchanged result. Each exit calls this or c.resume once, because a
            // second resume on the continuation throws.
            val noIntercept: () -> Unit = {
                c.resume(result)
            }

            val uri = try {
                Uri.parse(url)
            } catch (e: Exception) {
                null
            }

            // For example, "...://chat_room?from=xg&videoId=123" goes on to the check, while
            // another authority, or a from value other than "xg", passes through untouched.
            if (uri == null || uri.authority != "chat_room" || uri.getQueryParameter("from") != "xg") {
                // 非目标直播间
                noIntercept()
                return@suspendCoroutine
            }

            // A missing or non-numeric videoId, such as "abc", makes toLongOrNull return null, so
            // the jump is not intercepted.
            val videoId = uri.getQueryParameter("videoId")?.toLongOrNull() ?: run {
                // 非目标视频直播
                noIntercept()
                return@suspendCoroutine
            }

            val req = CheckLiveOpenReq().apply {
                liveId = videoId
            }

            logger.log("[onHook] req=$req")

            val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(CheckLiveOpenProtocol::class.java).get(req)

            val cacheKey = RetrofitCacheHttp.cacheKeyFor(call.request(), "")
            RetrofitCacheHttp.requestWithCallback(call, CacheMode.NetworkOnly, object : ResultListener<CheckLiveOpenRsp> {

                override fun onSuccess(call: Call<CheckLiveOpenRsp>, response: CheckLiveOpenRsp) {
                    logger.log("[onHook] [onResponse] response=$response")

                    // Only result == 0 together with opened == false redirects. A non-zero result
                    // code counts as a failed query and keeps the original URL.
                    if (response.result != 0 || response.opened) {
                        // 查询失败或在线，放行
                        noIntercept()
                    } else {
                        // 离线，替换成跳转到直播tab的 Scheme
                        val newResult = HookResult(result.context,
                            result.context.getString(R.string.app_page_scheme) + "://wg_homepage/live_page",
                            result.flags)
                        c.resume(newResult)
                    }
                }

                // A network or parse failure also keeps the original URL, so errors never block
                // the jump.
                override fun onFailure(call: Call<CheckLiveOpenRsp>, code: Int, msg: String, t: Throwable) {
                    logger.log("[onHook] [onFailure] $code($msg)")
                    noIntercept()
                }
            }, CheckLiveOpenRsp::class.java, cacheKey)
        }
    }
}
