/*
 * Implements the feeds service protocol by passing topic feed requests to
 * TopicFeedsFragment.newInstance. It returns the fragment that call builds and adds no logic of
 * its own.
 */
package com.tencent.wegame.main.feeds

import androidx.fragment.app.Fragment
import com.tencent.wegame.main.feeds.collect.TopicFeedsFragment
import com.tencent.wegame.service.business.FeedsServiceProtocol

class FeedsServiceProtocolImpl : FeedsServiceProtocol {
    override fun getTopicFeedsFragment(
        id: Long,
        topicId: String,
        title: String,
        feedsId: String?,
        allowedTypes: List<String>?,
        bkgDark: Boolean
    ): Fragment {
        // Passes id, topicId, title, feedsId, allowedTypes and bkgDark through in that order.
        return TopicFeedsFragment.newInstance(
            id, topicId, title, feedsId, allowedTypes, bkgDark
        )
    }
}
