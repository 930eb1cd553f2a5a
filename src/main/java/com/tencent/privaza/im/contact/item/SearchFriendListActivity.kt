/*
 * Search page for the signed-in user's friends. initDelegate reads game and area from the launch
 * URI, inflates the layout, attaches a search box that calls back into searchAction, and builds a
 * sectioned list on the shared items list. Each search replaces that list with a single friends
 * header whose sub-items are the cached contacts matching the key, then hands it to the adapter.
 */
package com.tencent.privaza.im.contact.item

import android.content.Intent
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView
import app.service.ServiceManager
import com.tencent.wegame.core.appbase.ActionBarPage
import com.tencent.wegame.core.appbase.StatusBarUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.wegame.im.contact.ContactSectionList
import com.tencent.privaza.service.business.search.SearchCallback
import com.tencent.privaza.service.business.search.SearchServiceProtocol
import eu.davidea.flexibleadapter.common.SmoothScrollLinearLayoutManager
import java.util.ArrayList
import com.tencent.privaza.im.bean.ContactRelationType
import com.tencent.privaza.im.contact.protocol.loadContactListFromCache
import com.tencent.privaza.service.business.im.bean.ContactType
import com.tencent.privaza.service.business.session.helper.WGContactHelper
import com.tencent.wegamex.service.business.SessionServiceProtocol
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.GlobalScope
import kotlinx.coroutines.launch

class SearchFriendListActivity : ActionBarPage(),
        SearchCallback,
        eu.davidea.flexibleadapter.FlexibleAdapter.OnItemClickListener {

    private var adapter: ContactSectionList? = null
    /**
     * Backs the adapter from creation on; searchAction mutates it and passes it back through
     * updateDataSet.
     */
    private var items = ArrayList<eu.davidea.flexibleadapter.items.AbstractFlexibleItem<*>>()
    private var area:Int = 0
    private var gameId = 0L
    private var groupId_privaza = ContactHeaderItem("group_privaza")
    private var groupId_lol = ContactHeaderItem("group_lol")

    /**
     * Needs the content view already set, since it looks up the recycler view; if that view is
     * absent the adapter is built but never attached.
     */
    private fun setupRecyclerView() {
        adapter = ContactSectionList(items, this, true)
        adapter!!.addListener(adapter!!)

        // Headers are shown and expandable items opened at startup, and expanding one header does
        // not collapse another.
        adapter!!.setDisplayHeadersAtStartUp(true)
        adapter!!.expandItemsAtStartUp()
        adapter!!.setAutoCollapseOnExpand(false)
        adapter!!.setMinCollapsibleLevel(Integer.MAX_VALUE)
        adapter!!.setAutoScrollOnExpand(true)

        val recyclerView = findViewById<RecyclerView>(ImViewIds.contact_recycler_view)
        if (recyclerView != null) {
            recyclerView.layoutManager = SmoothScrollLinearLayoutManager(activity)
            recyclerView.adapter = adapter
            recyclerView.setHasFixedSize(true)
            recyclerView.addItemDecoration(eu.davidea.flexibleadapter.common.FlexibleItemDecoration(recyclerView.context))
        }
        adapter?.setAutoScrollOnExpand(true)
    }

    /**
     * Missing or unparseable game_id and area_id become 0, so game_id=abc gives gameId 0; a null
     * intent or one with no data URI leaves both fields unchanged.
     */
    private fun handleIntent(intent: Intent?) {
        val uri = intent?.data ?: return
        gameId = uri.getQueryParameter("game_id")?.toLongOrNull() ?: 0L
        area = uri.getQueryParameter("area_id")?.toIntOrNull() ?: 0
        val userId = uri.getQueryParameter("game_user_id")
    }

    /**
     * handleIntent runs before the layout is set and setupRecyclerView after it, because the list
     * lookup needs the inflated views.
     */
    override fun initDelegate() {
        super.initDelegate()
        StatusBarUtils.setTransparentStatusBar(this)
        StatusBarUtils.setStatusBarDarkMode(this, true)
        handleIntent(intent)
        actionBarView.visibility = View.GONE
        setContentView(ImLayoutRes.activity_search_friend_list)

        val service = ServiceManager.getService(SearchServiceProtocol::class.java)
        service.createSearchBox(
                this,
                findViewById<FrameLayout>(ImViewIds.user_search_bar_view),
                this
        ).setHint(AppUtils.getString(ImStringRes.search_friend_list_activity))

        setupRecyclerView()
    }

    /** The signed-in user's friends whose name has the word, under the friends' header. */
    override fun searchAction(key: String) {
        // Launched on the main dispatcher, so the header and adapter are updated on the UI thread.
        GlobalScope.launch(Dispatchers.Main) {
            // The cache owner is the current session user's id, composed with the user contact
            // type.
            val owner = WGContactHelper.composeContactId(
                    ServiceManager.getService(SessionServiceProtocol::class.java).userId, ContactType.USER.type)
            groupId_privaza.setSubItems(loadContactListFromCache(owner, ContactRelationType.USER_FRIEND, key))
            groupId_privaza.isExpanded = true
            // Clearing first drops earlier results, so the list ends with only the friends header,
            // already expanded.
            items.clear()
            items.add(groupId_privaza)
            adapter?.updateDataSet(items)
        }
    }

    override fun getPageName(): String {
        return resources.getString(ImStringRes.host_search_friend)
    }

    /**
     * Reports every click as handled without acting on it.
     */
    override fun onItemClick(view: View?, position: Int): Boolean {
        return true
    }
}
