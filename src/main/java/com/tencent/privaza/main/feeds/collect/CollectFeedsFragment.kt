/*
 * Feeds list screen for the signed-in user's favorited feeds, built on BaseFeedsFragment, which
 * calls the overrides here to get each page request and the page settings.
 */
package com.tencent.privaza.main.feeds.collect

import android.os.Bundle
import android.text.TextUtils
import app.log2.Logger
import app.service.ServiceManager
import com.tencent.wegame.core.CoreContext
import com.tencent.wegame.core.ServiceType
import com.tencent.wegame.main.feeds.BaseFeedsFragment
import com.tencent.wegame.main.feeds.FeedsListRsp
import com.tencent.wegamex.service.business.SessionServiceProtocol
import retrofit2.Call

class CollectFeedsFragment : BaseFeedsFragment() {

    companion object {
        private var tag = "CollectFeedsFragment"
        private val logger = Logger("MainFeeds", tag)

        fun newInstance(): CollectFeedsFragment {
            val fragment = CollectFeedsFragment()
            val args = Bundle()
            fragment.arguments = args
            return fragment
        }
    }

    /**
     * Builds one page request: a refresh sends an empty start_idx, otherwise the inherited
     * nextBeging is sent as the paging position.
     */
    override fun createCallParam(isRefresh: Boolean): Call<FeedsListRsp> {
        logger.debug("createCallParam isRefresh=${isRefresh}, nextBeging=$nextBeging ")
        val guestToken =
            ServiceManager.getService(SessionServiceProtocol::class.java).userId

        val req = CollectFeedsListReq()
        // An empty user id is sent as tgpid 0; any other value must parse as a Long.
        req.tgpid = if (TextUtils.isEmpty(guestToken)) 0 else guestToken.toLong()
        req.nextPos = if (isRefresh) "" else nextBeging

        val getFeedsList =
            CoreContext.getRetrofit(ServiceType.PROFILE)
                .create(CollectFeedsDataProtocol::class.java).queryFeedsList(req)

        return getFeedsList
    }

    override fun fromPage(): String {
        // Page name, reported as a JSON string.
        return "{\"page_name\":\"collect_feeds\"}"
    }

    override fun makeListCacheKey(): String? {
        // Null is returned as the cache key for this list.
        return null
    }

    override fun feedsEndViewLayout(): Int {
        // 0 is returned in place of a layout id for the list's end view.
        return 0
    }

    override fun onDestroyView() {
        super.onDestroyView()

    }
}
