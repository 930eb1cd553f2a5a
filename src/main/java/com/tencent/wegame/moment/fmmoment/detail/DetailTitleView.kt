/*
 * Shows the author header of a moment detail page: avatar, name, badge, header text, and either a
 * view count when the signed-in user is the author or a follow button otherwise. bind must run
 * first, since it stores the feed that onClick and userFollowEvent read. The follow button keeps
 * its current state as a Boolean in its tag, which bind, onClick, FollowCallback and
 * userFollowEvent all write or read. register and unregister connect userFollowEvent to the
 * EventBus, so follow changes reported elsewhere update the button.
 */
package com.tencent.wegame.moment.fmmoment.detail

import android.content.Context
import android.text.TextUtils
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import androidx.constraintlayout.widget.ConstraintLayout
import app.service.ServiceManager
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.common.view.IdentityTag
import com.tencent.wegame.framework.resource.IdentityIcon
import com.tencent.privaza.i.EventBus
import com.tencent.privaza.i.Subscribe
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.feedtext.FeedTextStrategy
import com.tencent.wegame.moment.fmmoment.feedtext.OwnerFeedText
import com.tencent.privaza.moment.fmmoment.helper.FollowButtonHelper
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.moment.fmmoment.helper.openPersonPage
import com.tencent.wegame.service.business.EventCallback
import com.tencent.wegamex.service.business.SessionServiceProtocol

class DetailTitleView(context: Context, attrs: AttributeSet) : ConstraintLayout(context, attrs), View.OnClickListener {

    init {
        // Attaching to this view makes the inflated layout's views children of it, so the
        // findViewById calls in bind and the click handlers find them.
        LayoutInflater.from(context).inflate(LayoutRes.item_moment_userinfo, this, true)
    }

    /**
     * Null until bind runs; onClick ignores every click while it is null.
     */
    private var feed: FeedBean? = null

    fun bind(feed: FeedBean) {
        this.feed = feed
        // The avatar is circle-cropped, and the default head icon shows while loading and on
        // error, which includes a null picurl.
        ImageLoader.getLoader(context)
                .asDrawable(this.feed?.owner_info?.picurl)
                .error(MomentDrawableIds.default_head_icon)
                .placeholder(MomentDrawableIds.default_head_icon)
                .dontTransform()
                .circleCrop()
                .into(findViewById(MomentViewIds.feed_title_icon))

        findViewById<ImageView>(MomentViewIds.feed_title_icon).setOnClickListener(this)

        findViewById<TextView>(MomentViewIds.feed_title_name).text = feed.getExtra("userName")
        findViewById<TextView>(MomentViewIds.feed_title_name).setOnClickListener(this)

        findViewById<TextView>(MomentViewIds.feed_title_follow).setOnClickListener(this)

        // TextUtils.equals is also true when both ids are null, so that case takes the author
        // branch.
        val guestUid = ServiceManager.getService(SessionServiceProtocol::class.java).userId
        if (TextUtils.equals(guestUid, this.feed?.owner_info?.uid)) {
            findViewById<TextView>(MomentViewIds.feed_title_expose).visibility = View.VISIBLE
            // A null expose_num is shown as 0 views.
            findViewById<TextView>(MomentViewIds.feed_title_expose).text = AppUtils.getString(MomentResourceIds.views_num, this.feed?.expose_num
                    ?: 0)
            findViewById<TextView>(MomentViewIds.feed_title_follow).visibility = View.GONE
        } else {
            findViewById<TextView>(MomentViewIds.feed_title_follow).visibility = View.VISIBLE
            findViewById<TextView>(MomentViewIds.feed_title_expose).visibility = View.GONE

            // A missing status counts as 0, meaning not following; any other value, for example 2,
            // counts as following.
            val status = this.feed?.owner_info?.status ?: 0
            val followStatus = status != 0
            FollowButtonHelper().updateFollowButton(findViewById(MomentViewIds.feed_title_follow), followStatus)
            // onClick reads this tag to decide which way to toggle.
            findViewById<TextView>(MomentViewIds.feed_title_follow).tag = followStatus
        }

        // 徽章
        val pb = this.feed?.owner_info?.title_show
        // The badge is shown only when isValidate holds, and only the first icon's size and url
        // are used.
        if (pb != null && pb.isValidate) {
            findViewById<IdentityTag>(MomentViewIds.feed_title_identity).visibility = View.VISIBLE
            val icon = pb.icons[0]
            findViewById<IdentityTag>(MomentViewIds.feed_title_identity).loadTag(icon.width ,icon.hight, icon.url,
                    pb.value, pb.num_type)

        } else {
            // The background and tag are cleared so that a view bound again shows no badge left
            // over from an earlier feed.
            findViewById<IdentityTag>(MomentViewIds.feed_title_identity).visibility = View.GONE
            findViewById<IdentityTag>(MomentViewIds.feed_title_identity).background = null
            findViewById<IdentityTag>(MomentViewIds.feed_title_identity).clearTag()
        }

        // The description line is built from the whole feed by the owner text strategy.
        val ownerFeedText: FeedTextStrategy = OwnerFeedText()
        findViewById<TextView>(MomentViewIds.feed_title_desc).text = ownerFeedText.buildHeaderText(feed)
    }

    /**
     * Must be paired with unregister, or the bus keeps delivering USER_FOLLOW_SUCCESS to this
     * view.
     */
    fun register() {
        EventBus.getInstance().register(this)
    }

    fun unregister() {
        EventBus.getInstance().unregister(this)
    }

    override fun onClick(v: View?) {
        // Clicks before bind, or on a feed without owner_info, do nothing.
        if(this.feed?.owner_info == null) {
            return
        }

        when(v?.id) {
            // The avatar and name clicks behave the same: an empty uid stops here; otherwise a
            // detail event is reported with game_id and iid as strings, where a null becomes
            // "null", and the owner's page opens.
            MomentViewIds.feed_title_icon -> {
                if (TextUtils.isEmpty(this.feed!!.owner_info!!.uid)) {
                    return
                }

                ExposeReporter.reportEventDetail("02002036",
                        this.feed?.game_id.toString(),
                        this.feed?.iid.toString())
                openPersonPage(context, this.feed!!.owner_info!!.uid!!)
            }
            MomentViewIds.feed_title_name -> {
                if (TextUtils.isEmpty(this.feed!!.owner_info!!.uid)) {
                    return
                }

                ExposeReporter.reportEventDetail("02002036",
                        this.feed?.game_id.toString(),
                        this.feed?.iid.toString())
                openPersonPage(context, this.feed!!.owner_info!!.uid!!)

            }

            MomentViewIds.feed_title_follow -> {
                val guestUid = ServiceManager.getService(SessionServiceProtocol::class.java).userId

                // A missing or non-Boolean tag reads as not following. The tag is flipped before
                // the request, so the button's stored state changes at once, before any reply.
                val isFollow = v?.tag as? Boolean ?: false
                (v as TextView).tag = !isFollow
                // The new state is passed as !isFollow, and the callback receives the button so it
                // can redraw it when the reply comes.
                FollowButtonHelper().follow(v, guestUid, this.feed!!.owner_info!!.uid, !isFollow, FollowCallback(v))
            }
        }
    }

    /**
     * Redraws the follow button from a request result; the view may be null, and then nothing
     * changes.
     */
    class FollowCallback constructor(val view: TextView?): EventCallback {

        override fun onEvent(code: Int, msg: String, isFollow: Boolean) {
            // Code 1 leaves the optimistic state from onClick in place; any other code redraws the
            // button and its tag with the isFollow that comes back.
            if (code != 1) {
                if (view != null) {
                    FollowButtonHelper().updateFollowButton(view, isFollow)
                    view.tag = isFollow
                }
            }
        }
    }

    /**
     * Events missing either key, or with the wrong types, are ignored. Only a visible follow
     * button for the same owner uid is updated, so the author's own header never reacts.
     */
    @Subscribe(topic = "USER_FOLLOW_SUCCESS")
    fun userFollowEvent(data: Map<String, Any>) {
        val follow = (data["isFollow"] as? Boolean) ?: return
        val userId = (data["userId"] as? String) ?: return
        if (findViewById<TextView>(MomentViewIds.feed_title_follow).visibility == View.VISIBLE && TextUtils.equals(feed?.owner_info?.uid, userId)) {
            FollowButtonHelper().updateFollowButton(findViewById(MomentViewIds.feed_title_follow), follow)
            findViewById<TextView>(MomentViewIds.feed_title_follow).tag = follow
        }
    }


}
