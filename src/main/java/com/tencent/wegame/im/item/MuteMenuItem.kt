/*
 * Provides the chat-room context-menu entry that mutes or unmutes the author of a message,
 * depending on the muted flag set by the caller. A click reports the intended action, then opens
 * an unmute confirmation or a duration menu. Both paths send postMuteUserReq with a callback that
 * returns early if the context is already destroyed. On success the callback flips the flag and
 * calls setContextData with this item. The bound label and selected state then follow that flag,
 * so setMuted should run before binding.
 */
package com.tencent.wegame.im.item

import android.content.Context
import android.view.View
import android.widget.AdapterView
import android.widget.TextView
import lib.common.list.adapter.core.ViewHolder
import app.common.Destroyable
import com.tencent.wegame.core.dialog.ConfirmDialogHelper
import com.tencent.wegame.core.dialog.MenuDialog
import com.tencent.wegame.core.dialog.ToastUtils
import com.tencent.privaza.datasource.DataLoader
import com.tencent.privaza.datasource.setContextData
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.im.R
import com.tencent.privaza.im.protocol.postMuteUserReq
import com.tencent.wegame.im.reportMuteUser
import com.tencent.privaza.service.business.im.bean.ChatMessage
import com.tencent.privaza.im.item.BaseRoomItem

internal class MuteMenuItem(context: Context, private val msgBean: ChatMessage) :
    BaseRoomItem(context) {

    private var muted: Boolean = false

    override fun onMenuClick() {
        super.onMenuClick()

        // Reports the action about to happen, not the current state: when muted is false this
        // reports true, a mute.
        reportMuteUser(statContext, msgBean.msgUserId, !muted)

        if (muted) {
            showUnmuteConfirm()
        } else {
            showMuteDurationMenu()
        }

    }

    private fun showUnmuteConfirm() {
        val message = AppUtils.getString(R.string.mute_menu_item_10)
        val title = AppUtils.getString(R.string.common_share_cancel)
        val positive = AppUtils.getString(R.string.confirm_txt)

        ConfirmDialogHelper.showConfirmDialog(context, message, title, positive) {
            // Unmute always sends false with a duration of 0.
            postMuteUserReq(logger, roomId, msgBean.msgUserId, false, 0, UnmuteCallback())
        }
    }

    private fun showMuteDurationMenu() {
        // Durations in seconds, in menu order: 600, 3600, 43200, 86400, and 0 for the last entry.
        val items = arrayOf(
            MenuDialog.Item().apply {
                label = AppUtils.getString(R.string.mute_menu_item)
                seconds = 600
            },
            MenuDialog.Item().apply {
                label = AppUtils.getString(R.string.mute_menu_item_1)
                seconds = 3600
            },
            MenuDialog.Item().apply {
                label = AppUtils.getString(R.string.mute_menu_item_2)
                seconds = 12 * 3600
            },
            MenuDialog.Item().apply {
                label = AppUtils.getString(R.string.mute_menu_item_3)
                seconds = 24 * 3600
            },
            MenuDialog.Item().apply {
                label = AppUtils.getString(R.string.mute_menu_item_4)
                seconds = 0
            }
        )

        MenuDialog(context, items, MuteDurationListener()).show()
    }

    override fun getTitleResId(): Int = R.layout.listitem_im_chatroom_context_popup_menu_mute

    fun setMuted(muted: Boolean) {
        this.muted = muted
    }

    /**
     * Despite its name this returns nothing and only forwards to setMuted.
     */
    fun isMuted(muted: Boolean) = setMuted(muted)

    override fun onBindViewHolder(viewHolder: ViewHolder, position: Int) {
        super.onBindViewHolder(viewHolder, position)

        val nameView: TextView = viewHolder.findViewById(R.id.name_view)
        val title = AppUtils.getString(
            if (muted) R.string.mute_menu_item_9 else R.string.listitem_im_chatroom_context_popup_menu_mute
        )
        nameView.text = title
        // Selected state mirrors muted, so the layout can style the muted case differently.
        nameView.isSelected = muted
    }

    private inner class MuteDurationListener : AdapterView.OnItemClickListener {
        override fun onItemClick(parent: AdapterView<*>?, view: View?, position: Int, id: Long) {
            // The duration sent is the clicked row's id converted to Int, not its position in the
            // items array.
            postMuteUserReq(logger, roomId, msgBean.msgUserId, true, id.toInt(), MuteDurationCallback())
        }

        private inner class MuteDurationCallback : DataLoader.Callback2<Boolean> {

            override fun onResult(code: Int, message: String, data: Boolean?) {
                // Skips all UI work once a Destroyable context has been torn down, so no toast or
                // state change follows a late response.
                if (context is Destroyable && (context as Destroyable).alreadyDestroyed()) return

                if (code == 0) {
                    ToastUtils.showToast(AppUtils.getString(R.string.mute_menu_item_5))
                    setMuted(true)
                    setContextData(this@MuteMenuItem)
                } else {
                    // Prefers the server message and falls back to a local string only when that
                    // message is empty.
                    ToastUtils.showToast(message.takeIf { it.isNotEmpty() } ?: run { AppUtils.getString(R.string.mute_menu_item_6) })
                }
            }
        }
    }

    private inner class UnmuteCallback : DataLoader.Callback2<Boolean> {

        override fun onResult(code: Int, message: String, data: Boolean?) {
            if (context is Destroyable && (context as Destroyable).alreadyDestroyed()) return
            if (code == 0) {
                ToastUtils.showToast(AppUtils.getString(R.string.mute_menu_item_7))
                setMuted(false)
                setContextData(this@MuteMenuItem)
            } else {
                // Same fallback as the mute failure path, but with its own default string.
                ToastUtils.showToast(message.takeIf { it.isNotEmpty() } ?: run { AppUtils.getString(R.string.mute_menu_item_8) })
            }
        }
    }
}
