/*
 * Binds one member row: a circle-cropped avatar, the name, an online-status icon, an admin badge
 * and an online description. Every view is set from the MemberBean on each bind. The badge's
 * visibility is set in both directions, so a reused row does not keep another member's state.
 */
package com.tencent.wegame.moment.community.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.community.getUserStatusIcon
import com.tencent.privaza.moment.community.protocol.MemberBean
import com.tencent.wegame.moment.fmmoment.helper.setTextOrHide
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

/**
 * 成员条目
 */
class MemberItem(context: Context, bean: MemberBean) : BaseRecyclerAdapter<MemberBean>(context, bean) {
    override fun getLayoutId(): Int =
        LayoutRes.item_member

    override fun onBind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.run {
            // default_head_icon is the placeholder while loading and the fallback when the icon
            // fails to load.
            ImageLoader.of(this@MemberItem.context).asDrawable(bean.icon)
                    .error(MomentDrawableIds.default_head_icon)
                    .placeholder(MomentDrawableIds.default_head_icon)
                    .circleCrop()
                    .into((findViewById<View>(MomentViewIds.member_avatar) as ImageView))

            (findViewById<View>(MomentViewIds.member_name) as TextView).run {
                text = bean.name
                requestLayout()
            }

            (findViewById<View>(MomentViewIds.member_tag) as ImageView).run {
                // The icon resource is chosen by getUserStatusIcon from online_state.
                setImageResource(getUserStatusIcon(bean.online_state))
            }
            (findViewById<View>(MomentViewIds.member_official) as TextView).run {
                // The badge is shown only for admins and hidden otherwise.
                visibility = if (bean.is_admin) View.VISIBLE else View.GONE
            }

            (findViewById<View>(MomentViewIds.member_desc) as TextView).run {
                // Both the text and its handling are left to setTextOrHide, which receives this
                // view and online_desc.
                setTextOrHide(this, bean.online_desc)
            }

        }
    }
}
