package com.tencent.wegame.framework.dslist

import android.content.Context
import android.view.View
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.datasource.EmptyItem
import com.tencent.privaza.datasource.postPullDownToRefresh
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.core.R

/**
 * A list's state row (the feed lists keep it as their footer): loading while the list refreshes,
 * the empty or error page when a page comes back with nothing (an error page retries through the
 * list's pull-down-to-refresh event), and no room at all once the list shows items.
 */
open class DsListAdapter(context: Context) : EmptyItem(context) {

    override fun getLayoutId(): Int = R.layout.ds_list_state_item

    /** A page came back: code 0 with no items shows the empty page with msg, another code the error. */
    fun onPageLoaded(code: Int, msg: String) {
        showAt(code, msg)
    }

    /** The list is loading: the loading page shows until the next result. */
    fun refresh() {
        activate()
    }

    /** The list has items: the row takes no room. */
    fun loadMore() {
        deactivate()
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        applyHeightToView(viewHolder.itemView)
        val pageHelper = PageHelper(viewHolder.findViewById<View>(R.id.page_helper_root_view))
        if (!active) {
            viewHolder.itemView.visibility = View.GONE
            return
        }
        viewHolder.itemView.visibility = View.VISIBLE
        when {
            paused -> pageHelper.showLoading()
            this.position == 0 -> pageHelper.showEmpty(0, message, null)
            else -> pageHelper.showError(this.position, message) {
                paused = true
                pageHelper.showLoading()
                postPullDownToRefresh(false)
            }
        }
    }
}
