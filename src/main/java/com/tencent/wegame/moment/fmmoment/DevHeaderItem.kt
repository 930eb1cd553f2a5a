package com.tencent.wegame.moment.fmmoment

import android.content.Context
import android.view.View
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.framework.common.decoration.EdgeSpacingDecoration
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.moment.R
import com.tencent.wegame.moment.fmmoment.models.DevepInfo

/**
 * Header item for the developer member list. It keeps the last member list so that a rebind can
 * redraw it into a new view.
 */
class DevHeaderItem(context: Context, name: String) : DsItem(context) {

    private var headerView:View? = null
    private var memberAdapter: DevMemberAdapter? = null
    private var members:List<DevepInfo> = emptyList()

    override fun getLayoutId() = R.layout.layout_dev_header


    fun updateMembers(list: List<DevepInfo>?) {
        // The list is stored before the view check, so a later bind replays the last list given
        // even when no view existed yet.
        members = list ?: emptyList()
        if(headerView == null) {
            return
        }

        if (members.isEmpty()) {
            // An empty or null list hides the whole header and clears any existing adapter.
            headerView!!.visibility = View.GONE
            memberAdapter?.setData(ArrayList())
            memberAdapter?.notifyDataSetChanged()
        } else {
            headerView!!.visibility = View.VISIBLE
            val memberRecycle = headerView!!.findViewById<RecyclerView>(R.id.dev_moment_member)
            // The adapter is created once per view and the edge decoration is added only when the
            // view has none. Later updates only swap the data, so the decoration is never added twice.
            if (memberAdapter == null || memberRecycle.adapter !== memberAdapter) {
                memberAdapter = DevMemberAdapter(recyclerView = memberRecycle)
                memberRecycle.adapter = memberAdapter
                val memberPadding = context.resources
                        .getDimensionPixelSize(R.dimen.dev_member_pd)
                val memberLeft = context.resources
                        .getDimensionPixelSize(R.dimen.dev_member_left)
                if (memberRecycle.itemDecorationCount == 0) {
                    memberRecycle.addItemDecoration(EdgeSpacingDecoration(memberPadding, memberLeft))
                }
            }
            val memberCountTv = headerView!!.findViewById<TextView>(R.id.dev_member_count)
            memberCountTv.text = AppUtils.getString(R.string.member_num, members.size)
            memberAdapter?.setData(members)
            memberAdapter?.notifyDataSetChanged()
        }
    }

    /**
     * The view can be recycled, so every bind re-targets the current itemView and redraws the
     * stored members into it.
     */
    override fun bind(viewHolder: ViewHolder, position: Int) {
        headerView = viewHolder.itemView
        updateMembers(members)
    }
}
