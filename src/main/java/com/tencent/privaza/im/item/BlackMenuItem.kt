/*
 * A chat-message menu row that blocks the message's sender. A tap first runs the base row action,
 * then shows a confirm dialog. Confirming posts a block request for the user in the current room
 * and org. A successful reply sets the blocked flag, and each bind uses that flag to pick the
 * label and disable the row.
 */
package com.tencent.privaza.im.item

import android.content.Context
import android.widget.TextView
import com.tencent.wegame.core.dialog.ConfirmDialogHelper
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.setContextData
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.im.R
import com.tencent.privaza.im.protocol.postBlackUserReq
import com.tencent.wegame.im.reportBlackUser
import com.tencent.privaza.service.business.im.bean.ChatMessage
import app.common.Destroyable
import lib.common.list.adapter.core.ViewHolder

class BlackMenuItem(context: Context, private val msgBean: ChatMessage) : BaseRoomItem(context) {

    /**
     * Becomes true after a successful block request or through isBlocked, and never goes back to
     * false here.
     */
    var blocked = false

    fun isBlocked(blocked: Boolean) {
        this.blocked = blocked
    }

    override fun getLayoutId(): Int {
        return R.layout.listitem_im_chatroom_context_popup_menu_black
    }

    override fun onClick() {
        super.onClick()

        // Once blocked, a tap does nothing beyond the base row action.
        if (blocked) return

        // Because of the guard above, !blocked is always true at this point.
        reportBlackUser(statContext, msgBean.msgUserId, !blocked)

        val title = AppUtils.getString(R.string.black_menu_item_3)
        val ok = AppUtils.getString(R.string.black_menu_item_4)
        val cancel = AppUtils.getString(R.string.black_menu_item_5)
        ConfirmDialogHelper.showConfirmDialog(context, title, cancel, ok) {
            postBlackUserReq(logger, roomInfo.orgId, roomId, msgBean.msgUserId, true, DataLoader.Callback2<Boolean> { code, msg, _ ->
                (context as? Destroyable)?.apply {
                    if (alreadyDestroyed()) {
                        return@Callback2
                    }
                }
                // Code 0 means success.
                if (code == 0) {
                    ToastUtils.showToast(AppUtils.getString(R.string.black_menu_item))
                    blocked = true
                    // This item is passed to setContextData after the flag changes.
                    setContextData(this@BlackMenuItem)
                } else {
                    // The server message is used when it is non-empty, otherwise a fallback
                    // string.
                    ToastUtils.showToast(msg.takeIf { it.isNotEmpty() }
                        ?: AppUtils.getString(R.string.black_menu_item_1))
                }
            })
        }
    }

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        // The base bind sets the row width to 0 when visible is false.
        super.onBindViewHolder(viewHolder, position)

        val menuName = viewHolder.findViewById<TextView>(R.id.name_view)
        menuName.text = AppUtils.getString(if (blocked) R.string.listitem_im_chatroom_context_popup_menu_black else R.string.black_menu_item_2)
        menuName.isEnabled = !blocked
    }
}
