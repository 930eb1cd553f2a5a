/*
 * Shows the follow list screen by styling the status bar and action bar, inflating the layout,
 * then placing a FollowListFragment in the container. The fragment gets its arguments from a
 * DataSourceConfig bundle that names FollowListBeanSource, so the loader class reaches the list
 * through the fragment's arguments.
 */
package com.tencent.privaza.moment.follow

import androidx.fragment.app.Fragment
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.wegame.framework.dslist.WGDSList as DsListHelper
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.moment.LayoutRes
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.privaza.moment.MomentViewIds

class FollowListActivity : ActionBarPage() {

    /**
     * Arguments are set before the fragment is added, and Android keeps fragment arguments when it
     * recreates the fragment, so the bean source setting outlives a configuration change.
     */
    private fun createFollowListFragment() : Fragment {
        val fragment = FollowListFragment()
        val builder = DataSourceConfig.Builder(DsListHelper.create());
        builder.setBeanSourceClazz(FollowListBeanSource::class.java)
        fragment.arguments = builder.build().toBundle()
        return fragment
    }

    override fun initDelegate() {
        super.initDelegate()
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this, true)
        setBackButtonImage2(MomentDrawableIds.actionbar_back_black)
        setDividerVisible2(true)
        setActionBarTitle(AppUtils.getString(MomentResourceIds.follow_list_activity))

        // The layout must be set before the transaction, since the container id it adds into is
        // defined by this layout.
        setContentView(LayoutRes.activity_follow_list)

        val fragmentManager = supportFragmentManager
        // After the activity is recreated, the fragment manager restores the earlier fragment into
        // the container. This null check therefore stops a second list fragment from being stacked
        // on top of it.
        if (fragmentManager.findFragmentById(MomentViewIds.fragmentContainer) == null) {
            val trans = fragmentManager.beginTransaction()
            trans.add(MomentViewIds.fragmentContainer, createFollowListFragment())
            trans.commit()
        }
    }
}
