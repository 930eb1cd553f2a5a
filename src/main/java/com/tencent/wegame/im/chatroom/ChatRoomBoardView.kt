/*
 * Renders a chat room board panel. setBoardInfo copies the publisher avatar, name, publish time
 * and text into fields and refreshes. bindHolder then fills the views from those fields and
 * switches between a has-board container and a no-board container. Edit taps go to a
 * BoardEditListener. The companion object keeps the last board text the user read, per signed-in
 * user and per room, in the default MMKV store.
 */
package com.tencent.wegame.im.chatroom

import android.content.Context
import android.view.View
import android.widget.TextView
import com.tencent.mmkv.MMKV
import com.tencent.privaza.framework.common.device.TimeFormatter
import com.tencent.privaza.framework.common.imageloader.ImageLoader
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.privaza.framework.common.adapter.BaseViewAdapter
import com.tencent.privaza.framework.common.adapter.ViewHolder
import com.tencent.privaza.im.ImDimenRes
import com.tencent.privaza.im.ImDrawableRes
import com.tencent.privaza.im.ImLayoutRes
import com.tencent.privaza.im.ImStringRes
import com.tencent.privaza.im.ImViewIds
import com.tencent.privaza.im.protocol.RoomBoardInfo
import com.tencent.wegamex.service.business.SessionServiceProtocol
import app.log2.Logger
import app.service.ServiceManager
import org.jetbrains.anko.dimen

class ChatRoomBoardView(context: Context, private val listener: BoardEditListener)
    : BaseViewAdapter(context, ImLayoutRes.layout_im_chatroom_board_expanded) {

    private var hasBoard: Boolean = false
    /**
     * Seconds since the epoch. Zero or a negative value leaves the timestamp text empty.
     */
    private var publishTimestamp: Int = 0
    private var editable: Boolean = false
    /**
     * Resolved from a dimension resource on first use and used as both width and height of the
     * avatar request.
     */
    private val publisherHeadSizeInPX: Int by lazy {
        context.dimen(ImDimenRes.im_chatroom_board_publisher_head_size)
    }
    private var publisherHeadUrl: String = ""
    private var publisherName: String = ""
    private var roleTitle = AppUtils.getString(ImStringRes.board_expanded_view_adapter_1)
    private var boardContent: String = ""

    fun setBoardInfo(show: Boolean, boardInfo: RoomBoardInfo) {
        publisherHeadUrl = boardInfo.publisherUserHeadPicUrl
        publisherName = boardInfo.publisherUserName
        publishTimestamp = boardInfo.publishTimestampInSec
        boardContent = boardInfo.content
        // The board counts as present only when the caller asks to show it and the content is
        // non-empty. For example, show=true with empty content still shows the no-board container.
        hasBoard = show && boardInfo.content.isNotEmpty()
        refresh()
    }

    private fun isEditable(): Boolean {
        return editable
    }

    override fun bindHolder(holder: ViewHolder?, refreshed: Boolean) {
        if (holder == null) return
        // Loads the avatar at a fixed square size and crops it to a circle, with the default head
        // icon as both placeholder and error image.
        ImageLoader.of(context).load(publisherHeadUrl)
                .override(publisherHeadSizeInPX, publisherHeadSizeInPX)
                .error(ImDrawableRes.default_head_icon)
                .placeholder(ImDrawableRes.default_head_icon)
                .dontTransform()
                .circleCrop()
                .into(holder.findView(ImViewIds.manager_head_pic_view))

        // Both sides are in seconds: the stored timestamp, and the current millis divided by 1000.
        holder.findView<TextView>(ImViewIds.timestamp_view)?.text = if (publishTimestamp > 0)
            TimeFormatter.formatRelativeTime(publishTimestamp.toLong(), System.currentTimeMillis() / 1000) else ""
        holder.findView<TextView>(ImViewIds.manager_nick_view)?.text = publisherName
        holder.findView<TextView>(ImViewIds.manager_role_tag_view)?.text = roleTitle
        holder.findView<TextView>(ImViewIds.board_text_view)?.text =
                if (boardContent.isNotEmpty()) boardContent else AppUtils.getString(ImStringRes.board_expanded_view_adapter)

        // The edit button is set to GONE on every bind. Its enabled state still follows
        // isEditable(), and taps go to the listener.
        holder.findView<View>(ImViewIds.board_edit_btn_view)?.let {
            it.visibility = View.GONE
            it.isEnabled = isEditable()
            it.setOnClickListener {
                listener.onEditClick()
            }
        }
        // Exactly one of the two containers is visible, chosen by hasBoard.
        holder.findView<View>(ImViewIds.has_board_container_view).visibility =
                if (hasBoard) View.VISIBLE else View.GONE
        holder.findView<View>(ImViewIds.no_board_container_view).visibility =
                if (!hasBoard) View.VISIBLE else View.GONE
    }

    /**
     * Persists the last-read board text per room, keyed by the session user so that different
     * accounts on the device keep separate entries.
     */
    companion object LastReadBoardStore {
        /**
         * Logs the reason and values before writing. A later write for the same user and room
         * overwrites the earlier text.
         */
        fun putLastReadBoardText(logger: Logger, reason: String, roomId: String, boardText: String) {
            logger.log("[putLastReadBoardText|$reason] roomId=$roomId, curReadBoardText=$boardText")
            val key = buildKey(roomId)
            MMKV.defaultMMKV().encode(key, boardText)
        }

        /**
         * Returns defaultValue when nothing is stored under the current user's key for this room.
         */
        fun getLastReadBoardText(roomId: String, defaultValue: String = ""): String {
            val key = buildKey(roomId)
            return MMKV.defaultMMKV().decodeString(key, defaultValue)
        }

        /**
         * Reads the session user id at call time. For example, user id 42 and room r1 give the key
         * user_42_last_read_board_text_in_room_r1.
         */
        private fun buildKey(roomId: String): String {
            val guestToken = ServiceManager.getService(SessionServiceProtocol::class.java).userId
            return "user_${guestToken}_last_read_board_text_in_room_$roomId"
        }
    }
}
