/*
 * Shows the contact list as a vertical list with dividers and no pull-to-refresh; view setup
 * configures the RecyclerView, and the lazy-ready hook starts ContactListLoader.
 */
package com.tencent.privaza.im.contact.item

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import com.tencent.privaza.datasource.ListFragment

class ContactListFragment : ListFragment() {

    override fun onLazyViewReady() {
        refreshableRecyclerView.setRefreshEnabled3(false)
        refreshableRecyclerView.setLoadMoreEnabled(false)

        // The empty placeholder is switched off before loading starts.
        emptyItem?.deactivate()
        ContactListLoader.load()
    }

    private lateinit var mListLayoutMgr: LinearLayoutManager

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        // Throws if the fragment is detached, since the layout manager and divider both need a
        // context.
        val context = this.context!!
        mListLayoutMgr = LinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)

        // The divider takes its orientation from the layout manager so the two match.
        val divider = DividerItemDecoration(context, mListLayoutMgr.getOrientation())

        refreshableRecyclerView.recyclerView.addItemDecoration(divider)
        refreshableRecyclerView.recyclerView.setItemAnimator(null)
        refreshableRecyclerView.recyclerView.setLayoutManager(mListLayoutMgr)
    }
}
