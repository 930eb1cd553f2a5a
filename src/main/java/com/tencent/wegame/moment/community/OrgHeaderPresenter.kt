package com.tencent.wegame.moment.community

import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.privaza.moment.community.protocol.OrgBodyResponse
import com.tencent.privaza.moment.community.protocol.OrgHeaderResponse
import com.tencent.wegame.framework.common.view.DrawerEdgeView
import com.tencent.wegame.moment.community.views.UnionTimeClock
import com.tencent.wegame.moment.community.views.UnionTimePopup

/**
 * The community page's org header (container): the org's name and avatar, also in the title bar
 * (titleNav), how many are in its rooms (the header and the online footer), the union clock of a
 * member, and the room drawer, which opens the org's room sheet.
 */
class OrgHeaderPresenter(
    val container: View,
    private val titleNav: TextView,
    private val onlineFooter: View,
    private val roomDrawer: DrawerEdgeView,
    private val orgId: String
) {
    private var headerBean: OrgHeaderResponse? = null
    private var bodyBean: OrgBodyResponse? = null

    init {
        roomDrawer.setOnOpenListener {
            openRoomBottomDialog(container.context, orgId, headerBean?.org_name ?: "", bodyBean?.discussion_num ?: 0)
        }
    }

    fun setHeaderBean(bean: OrgHeaderResponse) {
        headerBean = bean
        container.findViewById<TextView>(MomentViewIds.org_name)?.text = bean.org_name
        titleNav.text = bean.org_name
        container.findViewById<ImageView>(MomentViewIds.org_avatar)?.let {
            ImageLoader.getLoader(it.context).load(bean.org_icon).placeholder(MomentDrawableIds.default_head_icon).into(it)
        }
    }

    /** The body of the last successful load, or null before one. */
    fun getBodyBean(): OrgBodyResponse? = bodyBean

    fun setBodyBean(bean: OrgBodyResponse) {
        bodyBean = bean
        val online = bean.discussion_num.toString()
        container.findViewById<TextView>(MomentViewIds.org_online_desc)?.text = online
        onlineFooter.findViewById<TextView>(MomentViewIds.org_footer_online_desc)?.text = online
    }

    /** The online rows show as the page's sections do (priority as GameMomentActivity gives it). */
    fun setOnlineVisibility(priority: Int, visible: Int) {
        container.findViewById<View>(MomentViewIds.org_online_desc)?.visibility = visible
        if (priority >= 2) {
            onlineFooter.visibility = visible
        }
    }

    fun updateTimeClock(info: OnlineTimeInfo) {
        val clock = container.findViewById<UnionTimeClock>(MomentViewIds.org_time_clock) ?: return
        clock.bindInfo(info)
        clock.setOnClickListener { UnionTimePopup(clock.context, info).showAsDropDown(clock) }
    }

    fun onDestroy() {
        roomDrawer.setOnOpenListener(null)
        headerBean = null
        bodyBean = null
    }
}
