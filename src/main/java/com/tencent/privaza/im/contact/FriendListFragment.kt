/*
 * Sets up the fragment's list, once its view is inflated, as a vertical, non-reversed linear list
 * with dividers between rows and no item animations.
 */
package com.tencent.privaza.im.contact

import android.view.View
import androidx.recyclerview.widget.DividerItemDecoration
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.datasource.ListFragment

class FriendListFragment : ListFragment() {

    private lateinit var mListLayoutMgr: LinearLayoutManager

    override fun onViewInflated(view: View) {
        super.onViewInflated(view)
        // context!! throws if the fragment is detached here; the divider added below takes its
        // orientation from this manager, so rows and dividers both run vertically.
        mListLayoutMgr = LinearLayoutManager(context!!, RecyclerView.VERTICAL, false)
        refreshableRecyclerView.recyclerView.addItemDecoration(
            DividerItemDecoration(
                context,
                mListLayoutMgr.orientation
            )
        )
        // With no item animator, item changes are redrawn in place without change animations.
        refreshableRecyclerView.recyclerView.itemAnimator = null
        refreshableRecyclerView.recyclerView.layoutManager = mListLayoutMgr
    }


    override fun onDestroyView() {
        super.onDestroyView()
    }
}
