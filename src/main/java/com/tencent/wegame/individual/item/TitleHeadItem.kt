package com.tencent.wegame.individual.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.individual.R
import com.tencent.wegame.individual.bean.TitleHeadBean
import lib.common.list.adapter.core.BaseRecyclerAdapter
import lib.common.list.adapter.core.ViewHolder

/**
 * The title list's head: the user, how many titles are lit of all, and the title shown on the
 * profile (the worn one, or in the editor the one chosen). In the editor its button wears the
 * previewed title ("wearTitle" with op 1 and the title's id), or takes the worn one off (op 0)
 * when "no title" is chosen.
 */
class TitleHeadItem(context: Context, bean: TitleHeadBean, private val editMode: Boolean, private val self: Boolean, private val gameId: Int) :
    BaseRecyclerAdapter<TitleHeadBean>(context, bean) {

    override fun getLayoutId(): Int = R.layout.title_head

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val view = viewHolder.itemView
        view.findViewById<TextView>(R.id.title_user_name).text = bean.user_name
        view.findViewById<TextView>(R.id.title_count).text = context.getString(R.string.title_head_count, bean.light_total, bean.title_total)
        val avatar = view.findViewById<ImageView>(R.id.title_user_icon)
        if (bean.user_icon.isNotEmpty()) ImageLoader.of(context).load(bean.user_icon).into(avatar)
        val preview = bean.preview_title
        view.findViewById<TextView>(R.id.title_preview).text =
            if (preview == null || preview.is_emptyitem() == 1) context.getString(R.string.title_item_none) else preview.name
        val wear = view.findViewById<TextView>(R.id.title_wear)
        wear.visibility = if (editMode) View.VISIBLE else View.GONE
        wear.setOnClickListener {
            val chosen = bean.preview_title
            if (chosen == null || chosen.is_emptyitem() == 1) {
                if (bean.id != 0) sendEvent("wearTitle", Pair(0, bean.id))
            } else {
                sendEvent("wearTitle", Pair(1, chosen.id))
            }
        }
    }
}
