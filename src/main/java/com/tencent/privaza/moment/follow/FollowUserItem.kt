/*
 * Binds one UserInfo to a follow list row and handles toggling follow. bindViewHolder fills in the
 * name, counts, description, avatar and badge, hides empty text, sets up the follow button from
 * bean.status, and opens the user's page when the row is tapped. The button stores the follow
 * state it shows in its view tag. The click listener flips that tag at once and asks
 * FollowButtonHelper to follow or unfollow. FollowResultCallback then either records the outcome
 * in the bean (state 1) or redraws the button and its tag.
 */
package com.tencent.privaza.moment.follow

import android.app.Activity
import android.content.Context
import android.text.TextUtils
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import app.service.ServiceManager
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.fmmoment.followitem.UserInfo
import com.tencent.privaza.moment.fmmoment.helper.FollowButtonHelper
import com.tencent.wegame.moment.fmmoment.helper.getBadgeIconRes as getVipIconRes
import com.tencent.wegame.moment.fmmoment.report.ExposeReporter
import com.tencent.wegame.service.business.EventCallback
import com.tencent.wegamex.service.business.SessionServiceProtocol
import com.tencent.wegame.framework.common.opensdk.OpenSDK

class FollowUserItem(context: Context, val bean: UserInfo) : DsItem(context){
    override fun getLayoutId(): Int {
        return LayoutRes.layout_user_follow
    }

    override fun bindViewHolder(vh: ViewHolder, position: Int) {
        val convertView = vh.itemView

        val nameTextView = convertView.findViewById<TextView>(MomentViewIds.follow_user_name)
        setTextOrGone(nameTextView, bean.nick)
        val infoTextView: TextView = convertView.findViewById<TextView>(MomentViewIds.follow_user_info)
        // The three counts are formatted into one localized string, which is hidden only if
        // formatting yields empty text.
        val info = AppUtils.getString(MomentResourceIds.txt_follow_fans_post, bean.watch_num, bean.fans_num, bean.sended_feeds_num)
        setTextOrGone(infoTextView, info)
        val descView = convertView.findViewById<TextView>(MomentViewIds.follow_user_desc)
        setTextOrGone(descView, UserInfo.getDescription(bean))

        val headView = convertView.findViewById<ImageView>(MomentViewIds.follow_user_avatar)
        // The default head icon shows while the image loads and if it fails, and the result is
        // cropped to a circle.
        ImageLoader.getLoader(context)
                .load(bean.faceurl)
                .error(MomentDrawableIds.default_head_icon)
                .placeholder(MomentDrawableIds.default_head_icon)
                .circleCrop()
                .into(headView)

        convertView.findViewById<ImageView>(MomentViewIds.follow_user_type).setImageResource(getVipIconRes(bean.type))

        // Any nonzero status counts as followed. For example, status 1 gives true and status 0
        // gives false.
        val hasFollowed = bean.status != 0

        FollowButtonHelper().updateFollowButton(convertView.findViewById(MomentViewIds.follow_user_btn), hasFollowed)
        // The tag is the state the click listener reads. Setting it on every bind keeps it matched
        // to this bean rather than to whatever the view last showed.
        convertView.findViewById<TextView>(MomentViewIds.follow_user_btn).tag = hasFollowed
        convertView.findViewById<TextView>(MomentViewIds.follow_user_btn).setOnClickListener(followClickListener)

        convertView.setOnClickListener {
            val sdk = OpenSDK.peekInstance()
            val url = String.format("%s://person_page?userId=%s", AppUtils.getString(MomentResourceIds.app_page_scheme), bean.uid)
            // The cast needs this item to have been built with an Activity context.
            sdk.handle((context as Activity), url)
            ExposeReporter.reportEventDetail("01004014")
        }
    }

    /**
     * A null view is ignored. Null or empty data hides the view, and any other value shows it with
     * that text.
     */
    private fun setTextOrGone(text: TextView?, data: String?) {
        if (TextUtils.isEmpty(data)) {
            text?.visibility = View.GONE
        } else {
            text?.visibility = View.VISIBLE
            text?.text = data
        }
    }

    /**
     * Declared inner so it can write the outer item's bean.
     */
    inner private class FollowResultCallback(private val view: TextView?) : EventCallback {
        override fun onEvent(state: Int, errMsg: String, isFollow: Boolean) {
            // A result with state 1 leaves the button and its tag as they are, and keeps the new
            // state in the bean, so a rebound row shows it.
            if (state == 1) {
                bean.status = if (isFollow) 1 else 0
                return
            } else {
                // Any state other than 1 redraws the button to isFollow and syncs the tag to
                // match. With a null view, nothing changes.
                if (view != null) {
                    FollowButtonHelper().updateFollowButton(view, isFollow)
                    view.tag = isFollow
                }
            }
        }
    }

    private val followClickListener = object : View.OnClickListener {
        override fun onClick(v: View?) {
            if (v == null) {
                return
            }

            if (v.id == MomentViewIds.follow_user_btn) {
                val token: String = ServiceManager.getService(SessionServiceProtocol::class.java).userId
                // A missing or non-Boolean tag counts as not followed, so the first tap targets
                // follow. A tag of true gives the target false, meaning unfollow.
                val isFollow = v.tag as? Boolean
                val targetFollowState = !(isFollow ?: false)
                val t = v as TextView
                // The tag flips before the request, so a second tap made before the result arrives
                // targets the opposite state again.
                t.tag = targetFollowState

                FollowButtonHelper().follow(t, token, bean.uid, targetFollowState, FollowResultCallback(t))
            }
        }
    }
}
