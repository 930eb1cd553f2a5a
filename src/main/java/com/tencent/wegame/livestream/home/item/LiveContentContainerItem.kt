/*
 * List item that, on each bind, sets its content container's top padding to the offset
 * BehaviorUtils computes for this context, so the content starts below that offset.
 */
package com.tencent.wegame.livestream.home.item

import android.content.Context
import android.view.View
import com.tencent.wegame.framework.dslist.BaseDsItem
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.home.view.behavior.BehaviorUtils
import lib.common.list.adapter.core.ViewHolder
import org.jetbrains.anko.topPadding

class LiveContentContainerItem(context: Context) : BaseDsItem(context) {

    override fun bindView(viewHolder: ViewHolder, position: Int) {
        super.bindView(viewHolder, position)

        // If the layout has no such view, the padding step is skipped.
        viewHolder.findViewById<View>(IdRes.content_container_view)?.let {
            it.topPadding = BehaviorUtils.contentTopOffset(context)
        }
    }
}
