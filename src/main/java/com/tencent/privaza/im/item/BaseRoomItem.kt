package com.tencent.privaza.im.item

import android.content.Context
import androidx.recyclerview.widget.RecyclerView
import com.tencent.wegame.im.PropertiesSource
import com.tencent.wegame.im.Property
import com.tencent.privaza.im.R
import com.tencent.privaza.im.protocol.RoomInfo
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import app.log2.Logger
import org.jetbrains.anko.dimen

/**
 * Base for popup menu rows. Each accessor reads context data and falls back to a default, so a
 * missing or mistyped entry never throws.
 */
abstract class BaseRoomItem(context: Context) : DsItem(context) {

    @set:JvmName("changeVisible")
    var visible = true

    /** Menu rows show or hide themselves by setVisible. */
    fun setVisible(visible: Boolean) {
        this.visible = visible
    }

    /** A tap on the row: the list's click listener first (it closes the menu), then the row's own action. */
    override fun onClick() {
        onMenuClick()
    }

    open fun onMenuClick() {
    }

    /** The row's layout, as the menu rows that name it so give it. */
    open fun getTitleResId(): Int = 0

    override fun getLayoutId(): Int = getTitleResId()

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView
        (itemView?.layoutParams as? RecyclerView.LayoutParams)?.also {
            // A hidden row gets width 0 but stays in the list. Width is only set when the params
            // are RecyclerView ones.
            it.width = if (visible) context.dimen(R.dimen.im_chatroom_context_popup_item_width) else 0
        }
    }

    protected val logger: Logger
        get() = getContextData(Property.logger.name) as? Logger ?: Logger("im")

    /**
     * Empty string when no room id is set.
     */
    protected val roomId: String
        get() = getContextData(Property.room_id.name) as? String ?: ""

    protected val roomInfo: RoomInfo
        get() = (getContextData(Property.room_info_provider.name) as? (() -> RoomInfo?))?.invoke()
            ?: RoomInfo()

    protected val statContext: PropertiesSource
        get() = getContextData(Property.room_stat_context.name) as? PropertiesSource ?: object : PropertiesSource {}
}
