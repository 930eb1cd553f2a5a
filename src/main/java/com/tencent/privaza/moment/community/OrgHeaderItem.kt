/*
 * Renders a header row as a six-column grid of member avatars. Spacing is computed once, at
 * construction, from the screen width. The grid's adapter is created on the first bind. After
 * that, updateMembers updates the adapter, and it may run either before or after that bind.
 */
package com.tencent.privaza.moment.community

import android.content.Context
import android.view.View
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.framework.common.decoration.SpaceItemDecoration
import com.tencent.wegame.framework.moment.display.DisplayUtil
import com.tencent.privaza.moment.R
import com.tencent.privaza.moment.community.protocol.MemberBean
import kotlin.math.min
import com.tencent.wegame.moment.community.MemberAdapter

class OrgHeaderItem(context: Context) : DsItem(context), View.OnClickListener {

    override fun getLayoutId() = R.layout.item_org_header

    private var recyclerView: RecyclerView? = null
    private var itemWidth = 0f
    private var leftPadding = 0f
    private var members: List<MemberBean> = emptyList()

    init {
        calculateSizes()
    }

    fun updateMembers(memberList: MutableList<MemberBean>) {
        // At most five members are kept and MemberBean(0) is appended. So 8 members give 6
        // entries, and an empty list gives 1.
        val list = memberList.subList(0, min(5, memberList.size))
        list.add(MemberBean(0))
        members = list

        (recyclerView?.adapter as? MemberAdapter)?.setMembers(list)

        (recyclerView?.adapter as? MemberAdapter)?.notifyDataSetChanged()
    }

    // Six avatars per row: the remaining width is split into five gaps
    private fun calculateSizes() {
        val screenWidth = DisplayUtil.getScreenWidth()
        val paddings = context.resources.getDimensionPixelSize(R.dimen.D3)
        val avatarSizes = context.resources.getDimensionPixelSize(R.dimen.member_avatar_size)
        // Example: a 1080 px screen, a D3 of 30 and avatars of 120 give (1080 - 60 - 720) / 5 = 60
        // per gap. The side padding is then 30 - 60 / 2 = 0.
        itemWidth = (screenWidth - paddings * 2 - avatarSizes * 6).toFloat() / 5
        leftPadding = paddings - itemWidth / 2
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The reference is only set on bind; a list given by updateMembers before then is kept
        // and handed to the adapter made here.
        recyclerView = viewHolder.itemView as RecyclerView

        // Setup runs only when no adapter exists yet, so rebinding the same view does not stack
        // another decoration or replace the adapter.
        if (recyclerView?.getAdapter() == null) {
            recyclerView?.layoutManager = GridLayoutManager(context, 6)
            recyclerView?.addItemDecoration(SpaceItemDecoration(itemWidth.toInt()))
            recyclerView?.setPadding(leftPadding.toInt(), 0, leftPadding.toInt(), 0)
            recyclerView?.adapter = MemberAdapter(context, getContextData<String>("org_id")).apply { setMembers(members) }
        }
    }

    override fun onClick(v: View) {

    }
}
