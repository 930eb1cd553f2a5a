/*
 * Inflates its layout and wires both taps once, in init. bindData stores the bean in feed, and the
 * tap handlers read it from there, so a tap before the first bind does nothing. bindDataWithExtra
 * ignores what the update says and redraws the whole bar from the bean.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.widget.TextView
import com.tencent.wegame.framework.moment.like.MomentLikeManager
import com.tencent.wegame.framework.moment.model.FeedUpdate
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.helper.FeedLikeSender
import com.tencent.wegame.moment.fmmoment.models.FeedBean

/**
 * A feed row's bar under its content: the like count (a tap likes or un-likes the moment) and the
 * comment count (a tap asks the list to open the moment's comments). Like updates redraw it.
 */
class AttachSimpleView(context: Context, attributeSet: AttributeSet?) : SectionView<MomentContext, FeedBean>(context, attributeSet) {

    /**
     * Null until the first bind, then the most recently bound moment.
     */
    private var feed: FeedBean? = null

    init {
        LayoutInflater.from(context).inflate(R.layout.section_attach_simple_view, this, true)
        findViewById<TextView>(R.id.feed_attach_great).setOnClickListener {
            val bean = feed ?: return@setOnClickListener
            // can_great 0 counts as liked, here and in bindData's selected state, so a tap on a
            // selected button passes liked true, the reverse flag false and the current count.
            val liked = bean.can_great == 0
            MomentLikeManager.getInstance().sendLike("1", bean.iid, !liked, liked, bean.great_num,
                    mapOf("userId" to momentContext.uid), FeedLikeSender())
        }
        findViewById<TextView>(R.id.feed_attach_comm).setOnClickListener {
            feed?.let { momentContext.host.onEvent("MomentCommentClickEvent", mapOf("feedBean" to it)) }
        }
    }

    override fun bindData(bean: FeedBean) {
        feed = bean
        findViewById<TextView>(R.id.feed_attach_great).apply {
            text = bean.great_num.toString()
            isSelected = bean.can_great == 0
        }
        findViewById<TextView>(R.id.feed_attach_comm).text = bean.comm_num.toString()
    }

    override fun bindDataWithExtra(bean: FeedBean, update: FeedUpdate) {
        bindData(bean)
    }
}
