/*
 * Shows up to three developer avatars and a developer-feed count for a feed, and hides the whole
 * section when the feed has no developers. bindData stores the feed, fills the avatar slots and
 * reports an exposure event on every bind. The click listener set in init posts a jump event and
 * reports a click, using the feed saved by the latest bind.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.LinearLayout
import android.widget.TextView
import com.tencent.wegame.event.EventDispatcher
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.GlobalMoment
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter

class LabelSimpleView(context: Context, attributeSet: AttributeSet?) : SectionView<MomentContext, FeedBean>(context, attributeSet) {

    /**
     * Set by bindData and read by the click listener, so a click can only report a feed after the
     * first bind.
     */
    lateinit var mFeedBean: FeedBean

    companion object {

        /**
         * Number of avatar slots handled per bind. The label container must hold at least this
         * many children, and each one must be an ImageView because it is cast by index.
         */
        private var labelCount: Int = 3
    }

    override fun bindData(t: FeedBean) {
        mFeedBean = t
        val developerList = mFeedBean.developer_list
        if (developerList != null && developerList.isNotEmpty()) {
            visibility = View.VISIBLE
            // Example: with two developers, slots 0 and 1 show avatars, and slot 2 is cleared and
            // hidden so a reused view shows no stale avatar.
            for (i in 0 until labelCount) {
                val child = (findViewById(R.id.feed_label_container) as LinearLayout).getChildAt(i) as ImageView
                if (i < developerList.size) {
                    child.visibility = View.VISIBLE
                    ImageLoader.getLoader(context).load(developerList[i].getFaceurl()).error(R.drawable.default_head_icon).placeholder(R.drawable.default_head_icon).circleCrop(GlobalMoment.avatarSize.width.toFloat(), GlobalMoment.avatarSize.height).into(child)
                } else {
                    child.setImageResource(0)
                    child.visibility = View.GONE
                }
            }
            // Counts above 99 are capped in the label: 150 shows as "99+", while 99 shows as "99".
            findViewById<TextView>(R.id.feed_label_text).text = context.getString(R.string.label_devep_text, if (mFeedBean.deve_feeds_count > 99 ) "99+" else mFeedBean.deve_feeds_count.toString())
            ExposeReporter.reportEventDetail("02002016", mFeedBean.game_id.toString(), mFeedBean.iid.toString(), momentContext.getScene().toString())
        } else {
            visibility = View.GONE
        }
    }

    init {
        LayoutInflater.from(context).inflate(R.layout.section_label_simple_view, this, true)
        setOnClickListener(object : OnClickListener {
            override fun onClick(v: View?) {
                EventDispatcher.getInstance().post("MomentJumpDevMoment")
                ExposeReporter.reportEventDetail("02002017", mFeedBean.game_id.toString(), mFeedBean.iid.toString(), momentContext.getScene().toString())
            }
        })
    }
}
