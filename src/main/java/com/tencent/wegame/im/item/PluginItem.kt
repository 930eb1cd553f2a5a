/*
 * Shows one plugin entry in the chat room's bottom panel and opens its jump intent on click.
 * Binding hides the name or icon view whenever that string is empty. A click first reports the
 * plugin, using a statistics context from the item properties or an empty one. It then hands
 * OpenSDK the intent after an optional fixer from the same properties has rewritten it.
 */
package com.tencent.wegame.im.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.im.PropertiesSource
import com.tencent.wegame.im.Property
import com.tencent.wegame.im.R
import com.tencent.wegame.im.reportPluginClick

internal class PluginItem(context: Context, bean: PluginInfo) : BaseRecyclerAdapter<PluginInfo>(context, bean) {

    override fun getLayoutId(): Int = R.layout.listitem_im_chatroom_bottom_plugin

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.bindViewHolder(viewHolder, position)

        val nameView = viewHolder.findViewById<TextView>(R.id.name_view)
        nameView.text = bean.name
        // An empty name collapses the label with GONE, not INVISIBLE, so it takes no space.
        nameView.visibility = if (bean.name.isNotEmpty()) View.VISIBLE else View.GONE

        val iconView = viewHolder.findViewById<ImageView>(R.id.icon_view)
        // The same drawable is used as placeholder and error image, so a failed load looks like a
        // load still in progress.
        ImageLoader.getLoader(context).load(bean.iconUrl)
            .error(R.drawable.icon_im_chatroom_entry_battle)
            .placeholder(R.drawable.icon_im_chatroom_entry_battle)
            .into(iconView)
        // Visibility depends only on whether a URL is set, not on whether the load succeeds.
        iconView.setVisibility(if (bean.iconUrl.isNotEmpty()) View.VISIBLE else View.GONE)
    }

    override fun onClick() {
        super.onClick()

        // The report carries the raw jump intent, before jumpFixer rewrites it.
        reportPluginClick(this@PluginItem.getRoomStatContext(), bean.name, bean.jumpIntent)
        OpenSDK.peekInstance().handle(context, jumpFixer(bean.jumpIntent))
    }

    // Rewrites the jump intent when the item properties supply a fixer; otherwise leaves it unchanged
    private val jumpFixer: (String) -> String
        get() = getProperty(Property.jump_intent_fixer.name) as? ((String) -> String) ?: { it }

    /**
     * Falls back to an empty anonymous PropertiesSource when no room statistics context is set, so
     * reporting still runs.
     */
    private fun getRoomStatContext(): PropertiesSource = getProperty(Property.room_stat_context.name) as? PropertiesSource ?: object : PropertiesSource {}


}
