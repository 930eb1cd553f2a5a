/*
 * Shows a swipeable bottom-sheet activity that lists rooms for one organization, configured from
 * query parameters on the launching intent's URI. initDelegate builds a RoomListFragment whose
 * data-source config carries the org id, name and online count. The config also adds an org header
 * and an empty-state item and disables pull-down. Swiping follows what the fragment reports, and
 * the sheet starts 66 dp below the top.
 */
package com.tencent.wegame.moment.community

import android.content.Context
import com.tencent.privaza.core.appbase.SwipeDialogActivity
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.wegame.framework.dslist.WGDSList as DsFactory
import com.tencent.wegame.framework.moment.display.DimenUtil
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.moment.community.item.RoomEmptyItem
import org.jetbrains.anko.bundleOf
import com.tencent.privaza.moment.community.OrgHeaderDelegate
import com.tencent.privaza.moment.community.RoomListFragment

class RoomBottomActivity : SwipeDialogActivity() {
    private var dialogFragment: RoomListFragment? = null

    override fun initDelegate() {
        super.initDelegate()

        val orgId = intent?.data?.getQueryParameter("org_id") ?: ""
        // Without an org id, the activity closes before any layout or fragment is created.
        if (orgId.isNullOrEmpty()) {
            finish()
            return
        }

        val orgName = intent?.data?.getQueryParameter("org_name") ?: ""
        // A missing or non-numeric online_num falls back to 0.
        val onlineNum = intent?.data?.getQueryParameter("online_num")?.toIntOrNull() ?: 0

        setContentView(LayoutRes.activity_bottom_sheet)

        val fragment = RoomListFragment()
        val builder = DataSourceConfig.Builder(DsFactory.create())
        builder.addHeaderItem(OrgHeaderDelegate::class.java)
        builder.setAlwaysDisallowPullDown(true)
        builder.setLayoutResId((LayoutRes.fragment_bottom_room_list))
        builder.setParams(bundleOf("org_id" to orgId, "org_name" to orgName, "online_num" to onlineNum))
        builder.setEmptyItemClazz(RoomEmptyItem::class.java)
        val config = builder.build()
        val bundle = config.toBundle()
        fragment.arguments = bundle
        dialogFragment = fragment

        val ft = supportFragmentManager.beginTransaction()
        ft.add(MomentViewIds.dialog_fragment, dialogFragment!!)
        ft.commit()
    }

    override fun computeTopPadding(context: Context): Int {
        return DimenUtil.dp2px(66f)
    }

    override fun allowsSwipe(): Boolean {
        // Returns false until initDelegate has created the fragment.
        return dialogFragment?.getVisibleHeight() ?: false
    }
}
