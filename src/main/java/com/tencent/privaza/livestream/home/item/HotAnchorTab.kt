/*
 * Provides the header of a list page and fills it from two network requests. The header is a
 * FollowOrRecommendItem, and the requests run only when the first page loads. createItem stores
 * the fragment, page context, logger and header in lateinit fields, so it must run before onLoad.
 * One request merges the recommended and followed anchor lists into the header. The other request
 * fills the header's hot anchors, and it is skipped only when the homepage flag is exactly 0. Both
 * requests go to the network only. Responses are dropped when the result code is nonzero or the
 * fragment is destroyed, and failures are only logged.
 */
package com.tencent.privaza.livestream.home.item

import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.privaza.datasource.ListFragment
import com.tencent.privaza.datasource.ListPluginAdapter
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.protocol.GetLiveHotAnchorListProtocol
import com.tencent.privaza.livestream.protocol.GetLiveHotAnchorListReq
import com.tencent.privaza.livestream.protocol.GetLiveHotAnchorListRsp
import com.tencent.privaza.livestream.protocol.RecommendOrAttentionProtocol2
import com.tencent.privaza.livestream.protocol.RecommendOrAttentionResult
import app.cache.ResultListener
import app.cache.RetrofitCacheHttp
import app.cache.mode.CacheMode
import lib.common.list.adapter.core.DsContext
import lib.common.list.adapter.core.DsItem
import app.log2.Logger
import retrofit2.Call
import com.tencent.wegame.livestream.home.item.FollowOrRecommendItem

class HotAnchorTab : ListPluginAdapter() {
    override fun createItem(fragment: ListFragment, ctx: DsContext): DsItem {
        this.fragment = fragment
        this.pageContext = ctx
        // A missing value shows as "null" in the tag. For example, a tab named "live" with id "7"
        // gives "live|7|anchor".
        val tabFragmentName = pageContext.get(Property.tab_fragment_name.name) as String?
        val tabId = pageContext.get(Property.tab_id.name) as String?
        val tag = "$tabFragmentName|$tabId|anchor"
        this.logger = Logger("live", tag)

        // This throws if the fragment is not attached to a context when the item is created.
        this.header = FollowOrRecommendItem(fragment.context!!)
        return this.header
    }

    override fun onLoad(isFirstPage: Boolean, isRefresh: Boolean) {
        super.onLoad(isFirstPage, isRefresh)

        // Later pages add nothing here. The header is filled once per first-page load, including
        // on refresh.
        if (!isFirstPage) {
            return
        }

        requestAnchors()

        // The cast throws if the stored value is not an Int. A missing flag is null, which is not
        // 0, so it still triggers the hot-anchor request.
        val isHomePage = pageContext.get(Property.is_homepage_flag.name) as Int?
        if(isHomePage != 0){
            requestHotAnchors()
        }
    }

    private lateinit var fragment: ListFragment

    private lateinit var pageContext: DsContext

    private lateinit var logger: Logger

    private lateinit var header: FollowOrRecommendItem

    private fun requestHotAnchors() {
        val req = GetLiveHotAnchorListReq()
        logger.info("[reqHotAnchors] req=$req")
        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(GetLiveHotAnchorListProtocol::class.java).get(req)

        val onResponse = fun(response: GetLiveHotAnchorListRsp) {
            logger.info("[reqHotAnchors] [onResponse] response=$response")
            if (response.result == 0 && !fragment.alreadyDestroyed()) {
                header.setHotAnchors(response.anchorList, response.intent)
            }
        }

        // NetworkOnly never serves a cached copy. The cache key is derived from the request with
        // an empty extra key.
        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            HotAnchorCallback(onResponse, this),
            GetLiveHotAnchorListRsp::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

    private fun requestAnchors() {
        val req = ""
        logger.info("[reqAnchors] req=$req")
        val call = CoreContext.getRetrofit(ServiceType.PROFILE).create(RecommendOrAttentionProtocol2::class.java).get()

        val onResponse = fun(response: RecommendOrAttentionResult) {
            logger.info("[reqAnchors] [onResponse] response=$response")
            if (response.result == 0 && !fragment.alreadyDestroyed()) {
                // Each anchor's follow flag is set from the list it arrived in, overwriting any
                // value the server sent.
                response.reco_lists?.forEach {
                    it.is_followed = false
                }
                response.followed_lists?.forEach {
                    it.is_followed = true
                }
                // Recommended anchors come first and followed anchors after them, with null lists
                // treated as empty. For example, 2 recommended and 3 followed give 5 entries, and
                // the first 2 are unfollowed.
                val allAnchors = (response.reco_lists ?: listOf()) + (response.followed_lists ?: listOf())
                header.setAnchors(allAnchors, response.living_count)
            }
        }

        RetrofitCacheHttp.requestWithCallback(
            call,
            CacheMode.NetworkOnly,
            RecommendCallback(onResponse, this),
            RecommendOrAttentionResult::class.java,
            RetrofitCacheHttp.cacheKeyFor(call.request(), "")
        )
    }

    /**
     * The callback keeps its owner only to reach the owner's logger. On failure the header is left
     * untouched.
     */
    private class HotAnchorCallback(private val onResponse: (GetLiveHotAnchorListRsp) -> Unit, private val owner: HotAnchorTab) : ResultListener<GetLiveHotAnchorListRsp> {
        override fun onSuccess(call: Call<GetLiveHotAnchorListRsp>, response: GetLiveHotAnchorListRsp) {
            onResponse(response)
        }

        override fun onFailure(call: Call<GetLiveHotAnchorListRsp>, code: Int, msg: String, cause: Throwable) {
            owner.logger.error("[reqHotAnchors] [onFailure] $code($msg)")
        }
    }

    /**
     * This mirrors HotAnchorCallback for the recommended and followed anchor request. It passes a
     * successful result to the lambda and logs the code and message on failure.
     */
    private class RecommendCallback(private val onResponse: (RecommendOrAttentionResult) -> Unit, private val owner: HotAnchorTab) : ResultListener<RecommendOrAttentionResult> {
        override fun onSuccess(call: Call<RecommendOrAttentionResult>, response: RecommendOrAttentionResult) {
            onResponse(response)
        }

        override fun onFailure(call: Call<RecommendOrAttentionResult>, code: Int, msg: String, cause: Throwable) {
            owner.logger.error("[reqAnchors] [onFailure] $code($msg)")
        }
    }
}
