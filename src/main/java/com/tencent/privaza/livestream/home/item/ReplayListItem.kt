/*
 * List item for one replay program. It highlights itself when it matches the program and season
 * stored in the adapter context, and it shows a title that can be updated in place. Assigning
 * replayTitle goes through ReplayTitleObservable, which posts a partial-update payload for this
 * item. The payload bind then refreshes only the title text view.
 */
package com.tencent.privaza.livestream.home.item

import android.content.Context
import android.view.View
import android.widget.TextView
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder
import com.tencent.privaza.datasource.notifyItemChanged
import com.tencent.wegame.livestream.Property
import com.tencent.privaza.livestream.R
import com.tencent.privaza.livestream.protocol.Program
import kotlin.properties.ObservableProperty
import kotlin.reflect.KProperty

class ReplayListItem(context: Context, bean: Program) : BaseRecyclerAdapter<Program>(context, bean) {

    class ReplayTitleObservable(init: String, val owner: ReplayListItem) : ObservableProperty<String>(init) {
        override fun afterChange(property: KProperty<*>, oldValue: String, newValue: String) {
            // Assigning the same title again posts nothing, so repeated assignments cause no
            // redundant rebind.
            if (newValue != oldValue) {
                notifyItemChanged(owner, PAYLOAD_UPDATE_REPLAY_TITLE)
            }
        }
    }

    private val replayTitleProperty = ReplayTitleObservable("", this)

    var replayTitle: String by replayTitleProperty

    override fun getLayoutId(): Int = R.layout.listitem_match_replay

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        bindSelected(viewHolder, position)
    }

    override fun onBindViewHolder(holder: ViewHolder, position: Int, payloads: MutableList<Any>?) {
        // A null payload list falls back to the full bind. A non-null list that holds the title
        // key updates only the title; any other payload leaves the view as it is.
        if (payloads == null) {
            super.onBindViewHolder(holder, position, payloads)
            return
        }

        if (payloads.contains(PAYLOAD_UPDATE_REPLAY_TITLE)) {
            bindReplayTitle(holder, position)
        }
    }

    private fun bindReplayTitle(viewHolder: ViewHolder, position: Int) {
        viewHolder.findViewById<TextView>(R.id.replay_title_view).apply {
            text = replayTitle
        }
    }

    private fun bindSelected(viewHolder: ViewHolder, position: Int) {
        viewHolder.findViewById<View>(R.id.bkg_view).apply {
            // Recomputed on each full bind, so the highlight reflects the context values at bind
            // time.
            isSelected = isCurrentReplay()
        }
    }

    /**
     * True only when the bean's id equals the context program_id and its seasonId equals the
     * context season_id; a match on just one gives false.
     */
    private fun isCurrentReplay(): Boolean {
        bean.apply {
            if (id == getContextValue(Property.program_id.name)) {
                if (seasonId == getContextValue(Property.season_id.name)) {
                    return true
                }
            }
        }
        return false
    }

    companion object {
        /**
         * Key shared by afterChange and the payload bind; both must use this same value.
         */
        const val PAYLOAD_UPDATE_REPLAY_TITLE = "payload_update_replay_title"
    }
}
