/*
 * List item shown in place of rows when a load leaves nothing to display, choosing between the
 * loading, empty and error states through PageHelper. While inactive it binds as the plain empty
 * state. Once active, paused means loading, a message of "empty" means the empty state with the
 * extra content text, and any other message means an error. Retry sets paused and posts a
 * pull-down refresh, so the next bind shows loading.
 */
package com.tencent.wegame.im.selectroom.item

import android.content.Context
import android.view.View
import android.widget.TextView
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.datasource.EmptyItem
import com.tencent.privaza.datasource.postPullDownToRefresh
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.im.R

open class EmptyRoomItem(context: Context) : EmptyItem(context) {

    init {
        // Starts inactive, so any bind before active is set shows the empty state without the
        // content text.
        active = false
    }

    override fun getLayoutId(): Int = R.layout.listitem_selectroom_empty_item

    override fun bindViewHolder(viewHolder: ViewHolder, index: Int) {
        val page_helper_content_tv = viewHolder.findViewById<TextView>(R.id.selectroom_empty_content)

        val pageHelper = PageHelper(viewHolder.findViewById<View>(R.id.page_helper_root_view))

        if (active) {
            if (paused) {
                page_helper_content_tv.visibility = View.GONE
                pageHelper.showLoading()
            } else run {
                if (message == "empty") {
                    page_helper_content_tv.visibility = View.VISIBLE
                    pageHelper.showEmpty()
                } else {
                    page_helper_content_tv.visibility = View.GONE
                    // 重试时切回加载态并重新拉取
                    val retry: () -> Unit = {
                        paused = true
                        pageHelper.showLoading()
                        postPullDownToRefresh(false)
                    }
                    // At position 0 no retry callback is passed. Elsewhere, retry sets paused
                    // before refreshing, so a rebind during the refresh shows loading.
                    pageHelper.showError(position, message, if (position == 0) null else retry)
                }
            }
        } else {
            page_helper_content_tv.visibility = View.GONE
            pageHelper.showEmpty()
        }

        // Every message other than "empty", null included, gets applyHeightToView on the item
        // view.
        if (message != "empty") {
            applyHeightToView(viewHolder.itemView)
        }
    }
}
