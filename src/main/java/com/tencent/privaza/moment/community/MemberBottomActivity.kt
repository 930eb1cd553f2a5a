/*
 * Swipeable bottom-sheet dialog listing an organization's members, with the organization taken
 * from the "org_id" query parameter of the launch URI. It sets up a MemberListFragment through
 * DataSourceConfig to load with MemberListLoader, with pull-down disabled and the org id as its
 * parameter, then adds it to the dialog_fragment container. Tapping the root view posts
 * "RoomListClose" and closes the dialog.
 */
package com.tencent.privaza.moment.community

import android.content.Context
import android.view.View
import com.tencent.privaza.core.appbase.SwipeDialogActivity
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.i.EventBus
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.wegame.framework.moment.display.DimenUtil
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentViewIds
import org.jetbrains.anko.bundleOf

class MemberBottomActivity : SwipeDialogActivity() {

    private var memberListFragment: MemberListFragment? = null

    override fun initDelegate() {
        super.initDelegate()

        // A missing URI, a missing parameter and an empty value all become "", which finishes the
        // activity before any layout is set.
        val orgId = intent?.data?.getQueryParameter("org_id") ?: ""
        if (orgId.isEmpty()) {
            finish()
            return
        }

        val memberFragment = MemberListFragment()
        // Kept in a field so allowsSwipe can ask the fragment later; while it is null, swiping is
        // refused.
        memberListFragment = memberFragment
        memberFragment.arguments = DataSourceConfig.Builder(WGDSList.getDefault()).setLayoutResId(LayoutRes.fragment_bottom_member_list)
                .setAlwaysDisallowPullDown(true)
                .setParams(bundleOf("org_id" to orgId))
                .setBeanSourceClazz(MemberListLoader::class.java)
                .build().toBundle()

        setContentView(LayoutRes.activity_bottom_sheet)

        findViewById<View>(MomentViewIds.root).setOnClickListener {
            EventBus.getInstance().post("RoomListClose")
            finish()
        }

        supportFragmentManager.beginTransaction()
                .add(MomentViewIds.dialog_fragment, memberFragment)
                .commit()

    }

    override fun computeTopPadding(context: Context): Int = DimenUtil.dipToPx(66f)

    /**
     * Swiping is allowed only while the fragment's getVisibleHeight returns true.
     */
    override fun allowsSwipe(): Boolean = memberListFragment?.getVisibleHeight() ?: false

}
