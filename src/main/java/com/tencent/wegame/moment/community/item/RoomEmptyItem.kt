/*
 * Shows a placeholder that lists the room feed's states. It hides itself when showEmpty is off,
 * shows the empty state once data has loaded, and otherwise shows an error that offers a retry
 * only for a nonzero disconnect code.
 */
package com.tencent.wegame.moment.community.item

import android.content.Context
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.datasource.postPullDownToRefresh
import com.tencent.wegame.framework.common.pagehelper.PageHelper
import com.tencent.wegame.framework.dslist.BaseDsItem as DsListItem
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentViewIds
import com.tencent.wegame.ui.state.StateViewController

class RoomEmptyItem(context: Context) : DsListItem(context) {

    override fun bindViewHolder(viewHolder: ViewHolder, index: Int) {
        // The empty state and the error state both use the same room empty icon.
        val properties = PageHelper.defaults
        properties.emptyImage?.setImage(MomentDrawableIds.icon_room_empty)
        properties.errorImage?.setImage(MomentDrawableIds.icon_room_empty)
        // A new controller is made on each bind, over the page helper root view.
        val stateViewController =
            StateViewController(viewHolder.findViewById(MomentViewIds.page_helper_root_view), properties)

        if (showEmpty) {
            if (dataLoaded) {
                stateViewController.showEmpty()
            } else {
                // With disconnect code 0 no retry action is passed. A retry marks the data loaded,
                // shows the empty state at once, and posts a pull-down refresh.
                stateViewController.showError(disconnectCode,
                    disconnectMessage,if (disconnectCode == 0) null else {{
                        dataLoaded=true
                        stateViewController.showEmpty()
                        postPullDownToRefresh(false)
                    }})
            }
        } else {
            stateViewController.hide()
        }

        bindRootView(viewHolder.itemView)
    }
}
