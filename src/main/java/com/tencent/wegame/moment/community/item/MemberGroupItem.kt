/*
 * Binds a member group header row by putting MemberGroupBean's name into the member_group_name
 * text view, with no click handling or other state.
 */
package com.tencent.wegame.moment.community.item

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.privaza.moment.community.protocol.MemberGroupBean
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

class MemberGroupItem(context: Context, bean: MemberGroupBean) : BaseRecyclerAdapter<MemberGroupBean>(context, bean) {
    override fun getLayoutId(): Int =
        LayoutRes.item_member_group

    override fun onBind(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.run {
            (findViewById<View>(MomentViewIds.member_group_name) as TextView).run {
                // The name is set on every bind, so a reused row always shows the current group.
                text = bean.name
            }
        }
    }
}
