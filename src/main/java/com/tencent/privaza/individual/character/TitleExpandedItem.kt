/*
 * A list row that shows an expand or collapse toggle for a group of titles. It can also be shrunk
 * to nothing when the group is hidden. Its look comes only from the `expanded` and `hidden` flags
 * at bind time. A tap publishes a "hideTitle" event and leaves both flags unchanged, so whoever
 * handles the event must call `setExpanded` or `setHidden` and rebind before the row changes.
 */
package com.tencent.privaza.individual.character

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.RelativeLayout
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.individual.R
import com.tencent.wegame.individual.bean.TitleExpandedBean

class TitleExpandedItem(context: Context, bean: TitleExpandedBean, private val initialHidden: Boolean) : BaseRecyclerAdapter<TitleExpandedBean>(context, bean) {

    /**
     * When true, the bind collapses the row to zero size and `GONE`. It starts from the
     * constructor's `initialHidden`.
     */
    private var hidden: Boolean = initialHidden

    /**
     * Starts false, so the first bind shows the collapsed label with `bean.num` remaining items.
     */
    private var expanded: Boolean = false

    fun setHidden(hidden: Boolean) {
        this.hidden = hidden
    }


    fun setExpanded(expanded: Boolean) {
        this.expanded = expanded
    }

    fun isExpanded(): Boolean {
        return expanded
    }


    override fun getLayoutId(): Int {
        return R.layout.title_expanded
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val root = viewHolder.itemView
        // Both states use the same arrow drawable. Rotating it by 180° is what makes the expanded
        // arrow point the other way.
        if (!expanded) {
            root.findViewById<TextView>(R.id.tv_expand).text = "展开剩余${bean.num}个"
            root.findViewById<ImageView>(R.id.iv_expand).setImageResource(R.drawable.arrow_expand)
            root.findViewById<ImageView>(R.id.iv_expand).rotation = 0f
        } else {
            root.findViewById<TextView>(R.id.tv_expand).text = AppUtils.getString(R.string.hideText)
            root.findViewById<ImageView>(R.id.iv_expand).setImageResource(R.drawable.arrow_expand)
            root.findViewById<ImageView>(R.id.iv_expand).rotation = 180f
        }
        // Toggles the expanded state of the list at this position
        root.findViewById<RelativeLayout>(R.id.layout_expand).setOnClickListener {
            // The payload pair holds the requested new state (`!expanded`) and this adapter
            // position. The item does not apply it itself.
            publishEvent("hideTitle", !expanded to position)
        }

        // The cast assumes the row sits inside a `RecyclerView`, whose items always carry
        // `RecyclerView.LayoutParams`.
        val layoutParams = root.layoutParams as RecyclerView.LayoutParams

        // Zeroing both dimensions as well as setting `GONE` removes the row's space. Both branches
        // assign every value, so a recycled view that was hidden earlier is fully restored.
        if (hidden) {
            layoutParams.height = 0
            layoutParams.width = 0
            root.visibility = View.GONE
        } else {
            layoutParams.height = ViewGroup.LayoutParams.WRAP_CONTENT
            layoutParams.width = ViewGroup.LayoutParams.MATCH_PARENT
            root.visibility = View.VISIBLE
        }
        // Assigning the params back makes the view lay itself out again with the new size.
        root.layoutParams = layoutParams
    }

}
