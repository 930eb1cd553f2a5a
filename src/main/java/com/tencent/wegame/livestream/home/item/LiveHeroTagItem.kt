/*
 * Binds one hero label: a circular avatar loaded from its logo URL, a description and a name. The
 * avatar's background marks selection, in a black or white variant chosen by a list-context flag.
 * Payload binds that name the selection change redo only that background.
 */
package com.tencent.wegame.livestream.home.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.livestream.DrawableResIds
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LayoutIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.service.business.bean.LiveHeroLabel
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import org.jetbrains.anko.backgroundResource

class LiveHeroTagItem(context: Context, bean: LiveHeroLabel) :
        BaseRecyclerAdapter<LiveHeroLabel>(context, bean) {

    override fun getLayoutId(): Int = LayoutIds.listitem_live_hero_tag_ex

    override fun bindView(viewHolder: ViewHolder, position: Int) {
        super.bindView(viewHolder, position)

        viewHolder.findViewById<ImageView>(IdRes.hero_head_view)!!.apply {
            // The default hero icon serves as the placeholder while loading and as the fallback on
            // error.
            ImageLoader.of(this.context).asDrawable(bean.logoUrl)
                .placeholder(DrawableResIds.default_hero_icon)
                .error(DrawableResIds.default_hero_icon)
                .centerCrop()
                .circleCrop()
                .into(this)
        }

        updateSelectedIcon(viewHolder, position)

        viewHolder.findViewById<TextView>(IdRes.hero_tag_view)!!.apply {
            // An empty description hides the tag but keeps its space.
            visibility = if (bean.desc.isNotEmpty()) View.VISIBLE else View.INVISIBLE
            text = bean.desc
        }

        viewHolder.findViewById<TextView>(IdRes.hero_name_view)!!.apply {
            text = bean.name
        }
    }

    private fun updateSelectedIcon(viewHolder: ViewHolder, position: Int) {
        viewHolder.findViewById<ImageView>(IdRes.hero_head_view)!!.apply {
            // Unselected heroes share one background whatever the colour flag; selected ones pick
            // black only when the flag is exactly true.
            if (bean.selected) {
                val resId = if (tagColorIsBlack == true)
                    DrawableResIds.ds_live_hero_tag_selected_black
                else
                    DrawableResIds.ds_live_hero_tag_selected_white
                backgroundResource = resId
            } else {
                backgroundResource = DrawableResIds.ds_live_hero_tag_unselected
            }

        }
    }

    override fun bindPayloads(holder: ViewHolder, position: Int, payloads: MutableList<Any>?) {
        // Only the selection payload is handled here; a null list defers to the superclass.
        if (payloads != null) {
            if (payloads.contains("payload_selected_state_changed")) {
                updateSelectedIcon(holder, position)
            }
        } else {
            super.bindPayloads(holder, position, payloads)
        }
    }

    private val tagColorIsBlack: Boolean?
        get() = contextValue(Property.filter_tag_color_is_black.name) as? Boolean

    private fun contextValue(name: String): Any? {
        // Same lookup as the filter tag: a function stored under "ctx_data_provider" answers by
        // property name, or null when it is absent.
        val provider = getContextData("ctx_data_provider") as? ((String) -> Any?)
        return provider?.invoke(name)
    }

    companion object
}
