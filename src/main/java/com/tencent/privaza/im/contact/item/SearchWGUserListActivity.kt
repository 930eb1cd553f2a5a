/*
 * Search page for users in general rather than friends. initDelegate sets the layout, registers
 * how SearchUserInfo rows become list items, attaches a search box that calls back into
 * searchAction, and then shows a list fragment fed by SearchUserDataSource. Each search key is
 * passed to ContactListLoader together with that fragment.
 */
package com.tencent.privaza.im.contact.item

import android.content.Context
import android.view.View
import android.widget.FrameLayout
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.DsItemFactory
import lib.common.list.adapter.core.DsRegistry
import app.service.ServiceManager
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.datasource.DataSourceConfig
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.dslist.WGDSList
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.contact.protocol.SearchUserInfo
import com.tencent.privaza.service.business.search.SearchCallback
import com.tencent.privaza.service.business.search.SearchServiceProtocol
import org.jetbrains.anko.bundleOf

class SearchWGUserListActivity : ActionBarPage(),
        SearchCallback {
    private var contentFragment: ContactListFragment? = null

    /**
     * Any failure is printed and swallowed, leaving the page without a list; contentFragment is
     * assigned before the transaction, so a failed commit can still leave it set.
     */
    private fun showContentFragment() {
        try {
            contentFragment = createFragment()

            val transaction = supportFragmentManager.beginTransaction()
            transaction.replace(ImViewIds.search_content_view, contentFragment!!)
            transaction.commit()
        } catch (e: Exception) {
            e.printStackTrace()
        }
    }

    private fun createFragment(): ContactListFragment? {
        val fragment = ContactListFragment()
        // The data source starts at offset 0, and its settings travel to the fragment as its
        // arguments bundle.
        val dsConfig = DataSourceConfig.Builder(WGDSList.getDefault())
                .setParams(bundleOf("offset" to 0))
                .setBeanSourceClazz(SearchUserDataSource::class.java)
                .build()
        fragment.arguments = dsConfig.toBundle()
        return fragment
    }

    /**
     * Returns null when data is null, so no row is built for it.
     */
    object UserItemFactory : DsItemFactory<SearchUserInfo> {
        override fun create(context: Context, data: SearchUserInfo?): DsItem? {
            return when (data) {
                is SearchUserInfo -> SearchUserContactItem(context, data)
                else -> null
            }
        }
    }

    override fun initDelegate() {
        super.initDelegate()
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this, true)
        actionBarView.visibility = View.GONE
        setContentView(ImLayoutRes.activity_search_user_list)

        // Registered before the fragment is shown, so the mapping exists when its first rows
        // arrive.
        DsRegistry.getInstance().register(SearchUserInfo::class.java, UserItemFactory)

        val service = ServiceManager.getService(SearchServiceProtocol::class.java)
        service.createSearchBox(
                this,
                findViewById<FrameLayout>(ImViewIds.user_search_bar_view),
                this
        ).setHint(AppUtils.getString(ImStringRes.search_w_g_user_list_activity))

        showContentFragment()
    }

    override fun searchAction(key: String) {
        // Does nothing when the fragment was not created.
        contentFragment?.let { ContactListLoader.search(it, key) }
    }

    override fun getPageName(): String {
        return resources.getString(ImStringRes.host_search_user)
    }
}
