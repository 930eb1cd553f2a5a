/*
 * Wraps a vote card bean so it can be posted on the event bus.
 */
package com.tencent.privaza.publish.vote

import com.tencent.wegame.service.business.bean.VoteCardBuilderBean

class VoteInfoHolder(private val voteInfo: VoteCardBuilderBean) {
    public fun getVoteInfo(): VoteCardBuilderBean {
        return voteInfo
    }
}
