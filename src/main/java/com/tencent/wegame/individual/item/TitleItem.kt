package com.tencent.wegame.individual.item

import android.content.Context
import android.view.View
import android.view.ViewGroup
import android.widget.ImageView
import android.widget.TextView
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.individual.R
import com.tencent.wegame.individual.protocol.GamerTitleListInfo
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

/**
 * A title row of the title list: its icon and name, dimmed until lit, the "no title" entry for
 * the empty mark. In the editor a lit title (or the "no title" entry) can be chosen ("chooseTitle"
 * with its row and bean) and the chosen one is checked; a row behind the expander is collapsed.
 */
class TitleItem(context: Context, bean: GamerTitleListInfo.TitleItemBean, private var editMode: Boolean, private val isGuest: Boolean) :
    BaseRecyclerAdapter<GamerTitleListInfo.TitleItemBean>(context, bean) {

    fun setEditMode(editMode: Boolean) {
        this.editMode = editMode
    }

    /** The title page's edit switch: in edit mode unlit titles are hidden (setEditMode). */
    fun setHidden(hidden: Boolean) = setEditMode(hidden)

    override fun getLayoutId(): Int = R.layout.title_item

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView
        val empty = bean.is_emptyitem() == 1
        // in the editor, the "no title" entry and unlit titles follow the list's hiding; outside it, hidden rows stay collapsed
        val collapsed = bean.is_hide() == 1 || (editMode && (if (empty) bean.all_no_lighted else bean.is_lighted() != 1))
        val params = (view.layoutParams as? RecyclerView.LayoutParams) ?: RecyclerView.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        params.height = if (collapsed) 0 else ViewGroup.LayoutParams.WRAP_CONTENT
        view.layoutParams = params
        view.visibility = if (collapsed) View.GONE else View.VISIBLE

        view.findViewById<TextView>(R.id.title_name).text = if (empty) context.getString(R.string.title_item_none) else bean.name
        val icon = view.findViewById<ImageView>(R.id.title_icon)
        if (bean.icon.isNotEmpty()) ImageLoader.of(context).load(bean.icon).into(icon) else icon.setImageDrawable(null)
        view.alpha = if (empty || bean.is_lighted() == 1) 1f else 0.4f
        view.findViewById<View>(R.id.title_choosed).visibility = if (editMode && bean.is_choosed() == 1) View.VISIBLE else View.GONE
    }

    override fun onClick() {
        if (editMode && (bean.is_emptyitem() == 1 || bean.is_lighted() == 1)) {
            val row = adapter?.bodyItems?.indexOf(this) ?: -1
            sendEvent("chooseTitle", Pair(row, bean))
        }
    }
}
