/*
 * Hosts the new-friend list page. initDelegate styles the status bar and action bar, sets the
 * layout and title, and registers a factory that turns WGUser beans into NewFriendItem rows. It
 * then places a FriendListFragment, configured with NewFriendListBeanSource, into the content
 * container and zeroes the new-friends badge. The fragment gets no list parameters beyond the
 * data-source defaults and an empty params bundle.
 */
package com.tencent.wegame.im.contact

import android.content.Context
import androidx.fragment.app.Fragment
import com.github.redpointtree.RedPointManager
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.dslist.WGDSList as DsListDefaults
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.bean.WGUser
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsRegistry as a
import com.tencent.privaza.im.contact.FriendListFragment
import com.tencent.privaza.im.contact.NewFriendItem
import com.tencent.privaza.im.contact.NewFriendListBeanSource
import org.jetbrains.anko.bundleOf

class NewFriendListActivity : ActionBarPage() {

    /**
     * Registered for WGUser; each bean becomes a NewFriendItem bound to the given context.
     */
    private object NewFriendItemFactory : DsItemFactory<WGUser> {
        override fun create(context: Context, dataBean: WGUser): DsItem? {
            return if (dataBean is WGUser) {
                NewFriendItem(context, dataBean)
            } else null
        }
    }

    /**
     * The fragment learns what to load from its arguments bundle. The bundle is built from the
     * list defaults, an empty params bundle and NewFriendListBeanSource as the bean source class.
     */
    private fun createFriendListFragment(): Fragment {
        val fragment = FriendListFragment()

        val builder = DataSourceConfig.Builder(DsListDefaults.create())
        builder.setParams(bundleOf())
        builder.setBeanSourceClazz(NewFriendListBeanSource::class.java)

        fragment.arguments = builder.build().toBundle()

        return fragment
    }

    /**
     * Sets the new-friends node of the message box red-point tree to zero; if the tree or the node
     * is not found, nothing changes.
     */
    private fun clearNewFriendBadge() {
        val root = RedPointManager.getInstance().getRedPointTree(getString(com.tencent.privaza.im.ImStringRes.messagebox_tree))

        root?.findChild(com.tencent.privaza.im.ImStringRes.messagebox_new_friends)?.run {
            setCount(0)
        }
    }

    private fun showFragment() {
        // Any exception from building or committing the transaction is printed and swallowed, so
        // the page stays open without the list instead of crashing.
        try {
            supportFragmentManager.beginTransaction().apply {
                replace(ImViewIds.content_view_stub, createFriendListFragment())
            }.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    override fun initDelegate() {
        super.initDelegate()

        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this, true)
        setDividerVisible2(true)

        // Must run before showFragment, because the fragment replace targets a container in this
        // layout.
        setContentView(ImLayoutRes.activity_new_friend_list)
        setTitle(AppUtils.getString(com.tencent.privaza.im.ImStringRes.new_friend_list_activity))

        // Runs each time the page initializes and comes before showFragment, so the WGUser mapping
        // exists in the shared registry before list items are created.
        a.getInstance().register(WGUser::class.java, NewFriendItemFactory)

        showFragment()
        clearNewFriendBadge()
    }

    override fun getPageName(): String {
        return resources.getString(com.tencent.privaza.im.ImStringRes.host_im_new_friend)
    }
}
