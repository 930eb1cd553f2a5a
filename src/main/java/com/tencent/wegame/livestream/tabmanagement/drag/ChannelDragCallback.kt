package com.tencent.wegame.livestream.tabmanagement.drag

import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.livestream.tabmanagement.ChannelAdapter

/**
 * Drags the user's own (unpinned) tabs to reorder them while the grid is being edited; the adapter
 * starts a drag on a long press, and nothing is swiped away.
 */
class ChannelDragCallback : ItemTouchHelper.Callback() {
    override fun getMovementFlags(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder): Int {
        val adapter = recyclerView.adapter as? ChannelAdapter ?: return 0
        val position = viewHolder.adapterPosition
        if (!adapter.isEditing() || position < 0 || adapter.getItemType(position) != ChannelAdapter.TYPE_MY) return 0
        val directions = ItemTouchHelper.UP or ItemTouchHelper.DOWN or ItemTouchHelper.LEFT or ItemTouchHelper.RIGHT
        return makeMovementFlags(directions, 0)
    }

    override fun onMove(recyclerView: RecyclerView, viewHolder: RecyclerView.ViewHolder, target: RecyclerView.ViewHolder): Boolean {
        val adapter = recyclerView.adapter as? ChannelAdapter ?: return false
        return adapter.moveMyChannel(viewHolder.adapterPosition, target.adapterPosition)
    }

    override fun onSwiped(viewHolder: RecyclerView.ViewHolder, direction: Int) {
    }

    override fun isLongPressDragEnabled(): Boolean = false
}
