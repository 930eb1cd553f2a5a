/*
 * A list item that, on each bind, wraps page_helper_root_view in a PageHelper and switches it to
 * its empty state. It adds no click handling of its own.
 */
package com.tencent.privaza.im.item

import android.content.Context
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.framework.dslist.BaseDsItem as BaseListItem
import com.tencent.privaza.im.R
import lib.common.list.adapter.core.ViewHolder

class PageHelperItem(context: Context) : BaseListItem(context) {

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        PageHelper(viewHolder.findViewById(R.id.page_helper_root_view)).showEmpty()
    }
}
