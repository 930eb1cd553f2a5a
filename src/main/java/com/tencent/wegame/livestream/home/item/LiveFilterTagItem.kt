/*
 * Binds one filter label as a list row. The icon, name colour and box background switch between
 * black and white variants by a flag read from list context data. The row fades when unselected,
 * and a corner mark shows unread labels. A full bind sets everything; payload binds redo only the
 * selection alpha or the unread mark.
 */
package com.tencent.wegame.livestream.home.item

import android.content.Context
import android.view.View
import android.widget.ImageView
import android.widget.TextView
import com.tencent.privaza.livestream.ColorResources
import com.tencent.privaza.livestream.DrawableResIds
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.LayoutIds
import com.tencent.wegame.livestream.Property
import com.tencent.wegame.service.business.bean.LiveLabel
import lib.common.list.adapter.core.ViewHolder
import lib.common.list.adapter.core.BaseRecyclerAdapter
import org.jetbrains.anko.backgroundResource
import org.jetbrains.anko.imageResource
import org.jetbrains.anko.textColorResource

class LiveFilterTagItem(context: Context, bean: LiveLabel) :
        BaseRecyclerAdapter<LiveLabel>(context, bean) {

    override fun getLayoutId(): Int = LayoutIds.listitem_live_filter_tag_ex

    override fun bindView(viewHolder: ViewHolder, position: Int) {
        super.bindView(viewHolder, position)

        viewHolder.findViewById<ImageView>(IdRes.filter_icon_view)!!.apply {
            visibility = if (bean.hasHeroFlag) View.VISIBLE else View.GONE

            // Only an explicit true picks the black variant; a missing or non-Boolean value falls
            // back to white.
            val resId = if (tagColorIsBlack == true)
                DrawableResIds.icon_live_hero_black
            else
                DrawableResIds.icon_live_hero_white
            imageResource = resId
        }

        viewHolder.findViewById<TextView>(IdRes.filter_text_view)!!.apply {
            text = bean.name
            val color = if (tagColorIsBlack == true) ColorResources.C7 else ColorResources.C3
            textColorResource = color
        }

        val filterBoxView: View = viewHolder.findViewById<View>(IdRes.filter_box_view)
        filterBoxView.apply {
            val resId = if (tagColorIsBlack == true)
                DrawableResIds.ds_live_filter_black_bkg_selected
            else
                DrawableResIds.ds_live_filter_white_bkg_selected
            backgroundResource = resId
        }

        updateSelectedAlpha(viewHolder, position)
        updateVisitedFlag(viewHolder, position)
    }

    private fun updateVisitedFlag(viewHolder: ViewHolder, position: Int) {
        viewHolder.findViewById<View>(IdRes.filter_new_corner_flag_view)!!.apply {
            // INVISIBLE rather than GONE keeps the flag's space in the layout, so the row does not
            // shift when it is read.
            visibility = if (bean.hasUnreadNewFlag) View.VISIBLE else View.INVISIBLE
        }
    }

    private fun updateSelectedAlpha(viewHolder: ViewHolder, position: Int) {
        viewHolder.itemView.apply {
            // Selected rows are fully opaque; others are drawn at 40% opacity.
            alpha = if (bean.selected) 1f else 0.4f
        }
    }

    /**
     * A non-null payload list updates only the parts named by the two string keys, and a null list
     * goes to the superclass for its default handling.
     */
    override fun bindPayloads(holder: ViewHolder, position: Int, payloads: MutableList<Any>?) {
        if (payloads != null) {
            if (payloads.contains("payload_selected_state_changed")) {
                updateSelectedAlpha(holder, position)
            }
            if (payloads.contains("payload_visited_state_changed")) {
                updateVisitedFlag(holder, position)
            }
        } else {
            super.bindPayloads(holder, position, payloads)
        }
    }

    /**
     * Read on every access rather than cached, so a changed provider value shows on the next bind.
     */
    private val tagColorIsBlack: Boolean?
            get() = contextValue(Property.filter_tag_color_is_black.name) as? Boolean

    private fun contextValue(name: String): Any? {
        // The provider is a function stored in context data under "ctx_data_provider"; if it is
        // absent or of another type, every lookup yields null.
        val provider = getContextData("ctx_data_provider") as? ((String) -> Any?)
        return provider?.invoke(name)
    }

    companion object
}
