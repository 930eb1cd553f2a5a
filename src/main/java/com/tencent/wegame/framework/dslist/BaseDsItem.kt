package com.tencent.wegame.framework.dslist

import android.content.Context
import android.view.View
import android.view.ViewGroup
import com.tencent.privaza.datasource.EmptyItem
import com.tencent.privaza.resource.ViewIds
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import lib.common.list.adapter.core.ViewHolder

/**
 * A list's empty row: while the list shows it (showEmpty), its page helper shows emptyText, or the
 * list's message. Pages give their own text, layout or action on top.
 */
open class BaseDsItem(context: Context) : EmptyItem(context) {
    var emptyText: String? = null

    val showEmpty: Boolean
        get() = active

    /** Whether the list's load succeeded (result code 0), so the row is empty rather than failed. */
    var dataLoaded: Boolean = false

    /** The failed load's code and message. */
    val disconnectCode: Int
        get() = position
    val disconnectMessage: String
        get() = message ?: ""

    override fun showAt(pos: Int, msg: String?) {
        super.showAt(pos, msg)
        dataLoaded = pos == 0
    }

    fun bindRootView(view: View) = applyHeightToView(view)

    override fun getLayoutId(): Int = R.layout.layout_ds_empty_item

    override fun bindView(holder: ViewHolder, position: Int) {
        val root = holder.findViewById<View>(ViewIds.page_helper_root_view)
            ?: holder.findViewById<View>(ViewIds.empty_state_container_view)
        (root as? ViewGroup)?.removeAllViews()
        if (root != null && showEmpty) {
            PageHelper(root).showError(0, emptyText ?: message, null)
        }
        applyHeightToView(holder.itemView)
    }
}
