/*
 * Section view that shows a feed's votes in a RecyclerView. The constructor inflates the vote
 * layout into itself and sets up the list, then bindData fills that list from each FeedBean.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.moment.LayoutRes
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.vote.bindVotes
import com.tencent.wegame.moment.fmmoment.vote.setupVoteList

class VoteSimpleView: SectionView<MomentContext, FeedBean> {

    private var mRecyclerView: RecyclerView
    constructor(context: Context, attrs: AttributeSet?): super(context, attrs) {
        LayoutInflater.from(context)
                .inflate(LayoutRes.section_vote_simple_view, this, true)
        // Runs after inflation so setup receives this view with its children attached; the scene
        // is null when no theme is set.
        mRecyclerView = setupVoteList(context, this, theme?.getScene())
    }

    override fun bindData(bean: FeedBean) {
        bindVotes(mRecyclerView, bean)
    }

}
