/*
 * Renders a feed's title row: owner avatar, identity tag, name, header text, an optional views
 * line, a follow button and a more-menu. bindData saves the feed and picks a text strategy from
 * the moment context. onClick reads both, so a bind must happen before any click. The follow
 * button requests the opposite of the owner's current follow state through a shared
 * FollowButtonHelper and writes the result back to the feed.
 */
package com.tencent.wegame.moment.fmmoment.sections

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.view.IdentityTag
import com.tencent.wegame.framework.moment.section.SectionView
import com.tencent.wegame.framework.resource.IdentityBean
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.MomentContext
import com.tencent.wegame.moment.fmmoment.feedtext.FeedTextStrategy
import com.tencent.privaza.moment.fmmoment.helper.FeedEventHandler
import com.tencent.wegame.moment.fmmoment.helper.FeedMenuHelper
import com.tencent.privaza.moment.fmmoment.helper.FollowButtonHelper
import com.tencent.wegame.moment.fmmoment.helper.openPersonPage
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.service.business.EventCallback
import java.lang.ref.WeakReference

class TitleSimpleView(context: Context, attributeSet: AttributeSet?) : SectionView<MomentContext, FeedBean>(context, attributeSet), View.OnClickListener {

    private lateinit var mFeedBean: FeedBean
    /**
     * Chosen per feed in bindData. It supplies the header text, views text and followability, and
     * decides whether the menu shows status.
     */
    private lateinit var titleAdapter: FeedTextStrategy
    private var identityBean: IdentityBean? = null
    /**
     * Kept for the view's lifetime and reused across binds for both follow requests and button
     * updates.
     */
    private val followHelper = FollowButtonHelper()

    override fun onClick(v: View) {
        when (v.id) {
            R.id.feed_title_more -> {
                FeedMenuHelper().showMenu(WeakReference(context), mFeedBean, true, FeedEventHandler(momentContext, mFeedBean), titleAdapter.shouldShowStatus(), momentContext.getReportScene())
                ExposeReporter.reportEventDetail("02002029", mFeedBean.game_id.toString(), mFeedBean.iid.toString(), momentContext.getScene().toString())
            }
            R.id.feed_title_follow -> {
                val userId = momentContext.getUserId().toString()
                val fid = mFeedBean.owner_info?.uid
                // Any nonzero status counts as followed, and the request passes the opposite.
                // Status 0 gives isFollow false and passes true, while status 1 passes false.
                val isFollow = (mFeedBean.owner_info?.status ?: 0) != 0
                val feed = mFeedBean
                followHelper.follow(findViewById(R.id.feed_title_follow), userId, fid, !isFollow, object : EventCallback {
                    override fun onEvent(i: Int, s: String, b: Boolean) {
                        // The status is written back to the tapped feed whatever i is, though the
                        // list may have rebound this view to another feed meanwhile.
                        feed.owner_info?.status = if (b) 1 else 0
                        // The button is redrawn only when i is not 1 and the captured owner uid
                        // still matches the owner of the feed currently bound to this view.
                        if (i != 1 && fid == mFeedBean.owner_info?.uid) {
                            FollowButtonHelper().updateFollowButton(findViewById(R.id.feed_title_follow), b)
                        }
                    }
                })
            }
            R.id.feed_title_icon,R.id.feed_title_name,R.id.feed_title_identity -> {
                // A feed without an owner uid opens no page and reports nothing.
                if (TextUtils.isEmpty(mFeedBean.owner_info?.uid)) {
                    return
                }
                openPersonPage(context, mFeedBean.owner_info?.uid.toString())
                ExposeReporter.reportEventDetail("02002036",
                        mFeedBean.game_id.toString(), mFeedBean.iid.toString(), momentContext.getScene().toString())
            }
        }
    }

    override fun bindData(t: FeedBean) {
        mFeedBean = t
        titleAdapter = momentContext.textProvider.getStrategy(mFeedBean)
        ImageLoader.getLoader(context)
                .load(t.owner_info?.picurl)
                .placeholder(R.drawable.default_head_icon)
                .error(R.drawable.default_head_icon)
                .circleCrop()
                .into(findViewById(R.id.feed_title_icon))
        identityBean = t.owner_info?.title_show
        // A null identity counts as invalid, which hides the tag.
        val isValidate = identityBean?.isValidate ?:false
        if (isValidate){
            findViewById<IdentityTag>(R.id.feed_title_identity).visibility = View.VISIBLE
            // Only the first icon is used, and its width and height size the tag.
            val iconItem = identityBean!!.icons[0]
            findViewById<IdentityTag>(R.id.feed_title_identity).loadTag(iconItem.width, iconItem.hight, iconItem.url, identityBean!!.value, identityBean!!.num_type)
        }else{
            // Hiding the tag alone would leave old content on a reused view, so its background and
            // tag content are cleared as well.
            findViewById<IdentityTag>(R.id.feed_title_identity).visibility = View.GONE
            findViewById<IdentityTag>(R.id.feed_title_identity).background = null
            findViewById<IdentityTag>(R.id.feed_title_identity).clearTag()
        }

        findViewById<TextView>(R.id.feed_title_name).text = t.getExtra("userName") as CharSequence?
        findViewById<TextView>(R.id.feed_title_desc).text = titleAdapter.buildHeaderText(t)
        val headerSubTitle = titleAdapter.getViewsText(t, momentContext.getUserId().toString())
        findViewById<TextView>(R.id.feed_title_expose).apply {
            // A null or empty string hides the line. Text is set only for non-null values, so a
            // null leaves the previous text in place while the line is hidden.
            visibility = if (headerSubTitle.isNullOrEmpty()) View.GONE else View.VISIBLE
            if (headerSubTitle != null) {
                text = headerSubTitle
            }
        }
        val followable = titleAdapter.isFollowable(t, momentContext.getUserId().toString())
        findViewById<TextView>(R.id.feed_title_follow).apply {
            visibility = if (followable) View.VISIBLE else View.GONE
        }
        if (followable) {
            // The button's look follows the same nonzero-status rule that onClick uses to pick the
            // next request.
            followHelper.updateFollowButton(findViewById(R.id.feed_title_follow), (mFeedBean.owner_info?.status ?: 0) != 0)
        }
        titleAdapter.isLinkEnabled()
    }

    init {
        // Inflation must come first, because every findViewById below and in bindData resolves
        // against this layout.
        LayoutInflater.from(context).inflate(R.layout.section_title_simple_view, this, true)
        findViewById<ImageView>(R.id.feed_title_more).setOnClickListener(this)
        findViewById<ImageView>(R.id.feed_title_icon).setOnClickListener(this)
        findViewById<TextView>(R.id.feed_title_name).setOnClickListener(this)
        findViewById<TextView>(R.id.feed_title_follow).setOnClickListener(this)
        findViewById<IdentityTag>(R.id.feed_title_identity).setOnClickListener(this)
    }

}
