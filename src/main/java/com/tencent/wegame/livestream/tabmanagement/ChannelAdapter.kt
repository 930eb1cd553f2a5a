/*
 * Drives the tab management grid from copies of two lists, the user's tabs and the other tabs.
 * They are laid out as a header row, the user's tabs, a second header, then the other tabs.
 * Outside editing a tap goes to the listener. While editing, a tap moves a tab between the lists
 * and marks the grid changed, a long press starts an ItemTouchHelper drag that ends in
 * moveMyChannel, and the first header's button saves. Saving hands copies of both lists to
 * onSaveChannels with a callback that leaves editing and runs any action queued by
 * setPendingAction; without a listener that callback runs at once.
 */
package com.tencent.wegame.livestream.tabmanagement

import android.content.Context
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.TextView
import androidx.recyclerview.widget.ItemTouchHelper
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.livestream.R
import com.tencent.wegame.service.business.bean.TabBaseBean

/**
 * The tab management grid: the user's tabs under their header, then the other tabs under theirs.
 * Outside editing a tap opens a tab (its place on the live page, or its detail page); in editing a
 * tap moves a tab between the two groups (a pinned tab stays), a held tab of the user's is dragged
 * to reorder, and Done saves the user's tabs through the listener.
 */
class ChannelAdapter(
        private val context: Context,
        private val itemTouchHelper: ItemTouchHelper,
        myTabs: List<TabBaseBean>,
        otherTabs: List<TabBaseBean>
) : RecyclerView.Adapter<RecyclerView.ViewHolder>() {

    /**
     * Implemented by the screen holding the grid; onSaveChannels has to run onNext once the save
     * is done, or the grid stays in editing and a pending action never runs.
     */
    interface OnChannelActionListener {
        fun onDetailClick(v: View, bean: TabBaseBean)
        fun onHomeClick(v: View, bean: TabBaseBean)
        fun onSaveChannels(myChannels: MutableList<TabBaseBean>, otherChannels: MutableList<TabBaseBean>, onNext: Runnable)
    }

    /**
     * View types from getItemType; TYPE_MY_PINNED marks a user's tab with pinnedFlag 1, which can
     * neither be moved out nor dragged.
     */
    companion object {
        const val TYPE_MY_HEADER = 0
        const val TYPE_MY = 1
        const val TYPE_OTHER_HEADER = 2
        const val TYPE_OTHER = 3
        const val TYPE_MY_PINNED = 11
    }

    /**
     * Copies, so edits here leave the lists passed in untouched; grid positions map onto these
     * through getItemType.
     */
    private val myChannels = myTabs.toMutableList()
    private val otherChannels = otherTabs.toMutableList()
    private var listener: OnChannelActionListener? = null
    private var editing = false
    /**
     * Set by any move; reset whenever editing starts or ends.
     */
    private var changed = false
    /**
     * Held from setPendingAction until the next save, which takes and clears it before asking the
     * listener.
     */
    private var pendingAction: (() -> Unit)? = null

    fun setClickListener(listener: OnChannelActionListener) {
        this.listener = listener
    }

    fun isEditing(): Boolean = editing

    /** True while the user's edits have not been saved. */
    fun hasChanges(): Boolean = editing && changed

    /**
     * A copy, so callers cannot change the grid's own list.
     */
    fun getMyChannels(): MutableList<TabBaseBean> = myChannels.toMutableList()

    /** Saves the edits, then runs the action once the save went through. */
    fun setPendingAction(action: () -> Unit) {
        pendingAction = action
        // Saves even when not editing; the action then runs after onSaved turns editing off.
        save()
    }

    /**
     * Drops the listener and action; a later save then completes at once, as with no listener.
     */
    fun release() {
        listener = null
        pendingAction = null
    }

    /**
     * Example with 3 user tabs: position 0 is the first header, 1 to 3 are myChannels[0] to [2], 4
     * is the second header and 5 onward are the other tabs.
     */
    fun getItemType(position: Int): Int = when {
        position == 0 -> TYPE_MY_HEADER
        position <= myChannels.size -> if (myChannels[position - 1].pinnedFlag == 1) TYPE_MY_PINNED else TYPE_MY
        position == myChannels.size + 1 -> TYPE_OTHER_HEADER
        else -> TYPE_OTHER
    }

    /** Moves one of the user's tabs to another place among them (positions in the grid). */
    fun moveMyChannel(from: Int, to: Int): Boolean {
        // Only unpinned user tabs take part, so a drag can neither land on a pinned tab nor cross
        // a header.
        if (getItemType(from) != TYPE_MY || getItemType(to) != TYPE_MY) return false
        // Grid position p is myChannels[p - 1]: moving from 2 to 3 takes index 1 out and inserts
        // it at index 2.
        myChannels.add(to - 1, myChannels.removeAt(from - 1))
        changed = true
        notifyItemMoved(from, to)
        return true
    }

    /**
     * The two extra rows are the headers, present even when either list is empty.
     */
    override fun getItemCount(): Int = myChannels.size + otherChannels.size + 2

    override fun getItemViewType(position: Int): Int = getItemType(position)

    override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
        val layout = when (viewType) {
            TYPE_MY_HEADER -> R.layout.griditem_live_tab_my_group_header
            TYPE_OTHER_HEADER -> R.layout.griditem_live_tab_other_group_header
            else -> R.layout.griditem_live_tab_my
        }
        // Pinned, user and other tabs share one layout; bindChannel sets them apart.
        return object : RecyclerView.ViewHolder(LayoutInflater.from(context).inflate(layout, parent, false)) {}
    }

    override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
        val view = holder.itemView
        // Other tabs start after the second header: with 3 user tabs, position 5 is
        // otherChannels[0], since 5 - 3 - 2 = 0.
        when (getItemType(position)) {
            TYPE_MY_HEADER -> {
                view.findViewById<View>(R.id.channel_group_hint).visibility = if (editing) View.VISIBLE else View.GONE
                val button = view.findViewById<TextView>(R.id.channel_edit_button)
                button.setText(if (editing) R.string.channel_adapter_1 else R.string.channel_adapter)
                // The same button starts editing and, while editing, saves.
                button.setOnClickListener { if (editing) save() else setEditing(true) }
            }
            TYPE_OTHER_HEADER -> Unit
            TYPE_MY, TYPE_MY_PINNED -> bindChannel(holder, myChannels[position - 1], true)
            else -> bindChannel(holder, otherChannels[position - myChannels.size - 2], false)
        }
    }

    private fun bindChannel(holder: RecyclerView.ViewHolder, bean: TabBaseBean, mine: Boolean) {
        val name = holder.itemView.findViewById<TextView>(R.id.channel_name)
        // While editing, the other tabs show a leading "+ " before their name.
        name.text = if (editing && !mine) "+ ${bean.name}" else bean.name
        // A pinned user tab is shown disabled only while editing.
        name.isEnabled = !(editing && mine && bean.pinnedFlag == 1)
        holder.itemView.setOnClickListener { v ->
            val index = if (mine) myChannels.indexOf(bean) else otherChannels.indexOf(bean)
            // The index is looked up at tap time because moves shift positions after binding; a
            // tab no longer in its list does nothing.
            if (index < 0) return@setOnClickListener
            if (!editing) {
                if (mine) listener?.onHomeClick(v, bean) else listener?.onDetailClick(v, bean)
            } else if (mine && bean.pinnedFlag != 1) {
                // A removed user tab goes to the front of the other tabs, while an added other tab
                // goes to the end of the user's tabs.
                otherChannels.add(0, myChannels.removeAt(index))
                changed = true
                // A whole-grid refresh, since the move shifts the second header and every position
                // after it.
                notifyDataSetChanged()
            } else if (!mine) {
                myChannels.add(otherChannels.removeAt(index))
                changed = true
                notifyDataSetChanged()
            }
        }
        holder.itemView.setOnLongClickListener {
            if (editing && mine && bean.pinnedFlag != 1) {
                // The drag is started here by hand, because ChannelDragCallback turns off its own
                // long-press drag.
                itemTouchHelper.startDrag(holder)
                true
            } else false
        }
    }

    /**
     * Entering or leaving editing forgets earlier changes, so hasChanges is false right after
     * either.
     */
    private fun setEditing(on: Boolean) {
        editing = on
        changed = false
        notifyDataSetChanged()
    }

    private fun save() {
        // The action is taken out before the listener is called, so a second save before the first
        // completes cannot run it twice.
        val action = pendingAction
        pendingAction = null
        val onSaved = Runnable {
            setEditing(false)
            action?.invoke()
        }
        // With no listener the save completes at once and only leaves editing locally.
        listener?.onSaveChannels(myChannels.toMutableList(), otherChannels.toMutableList(), onSaved) ?: onSaved.run()
    }
}
