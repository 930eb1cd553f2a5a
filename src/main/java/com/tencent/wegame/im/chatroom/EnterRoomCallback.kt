/*
 * Handles the reply to an enter-room query for the text room fragment. If the query succeeds and
 * the room type matches, the server's room info becomes the fragment's room info, queued
 * notifications are folded into it and the fragment is refreshed. A type mismatch, or a failure
 * before any content is shown, switches the list to an error view. After any reply, the pending
 * send and duration-begin tasks are released, and the room board may be expanded once.
 */
package com.tencent.wegame.im.chatroom

import com.tencent.wegame.dslist.DataQuery
import com.tencent.wegame.dslist.condition.runPendingTasks
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.im.R
import com.tencent.wegame.im.bean.IMRoomNotifyBean
import com.tencent.privaza.im.protocol.IMEnterRoomRsp

class EnterRoomCallback(
    private val fragment: IMTextRoomMainFragment,
    private val trigger: IMTextRoomMainFragment.LoadTrigger
) : DataQuery.Callback<IMEnterRoomRsp> {
    override fun onResult(
        errorCode: Int,
        errorMessage: String?,
        rsp: IMEnterRoomRsp?
    ) {

        // Stops before touching views or state once the fragment is gone.
        if (fragment.alreadyDestroyed()) {
            return
        }

        if (errorCode == 0) {
            // A zero error code is taken to mean the response is present; a null response here
            // throws.
            rsp!!
            if (rsp.roomInfo.roomType == fragment.roomType) {
                (fragment.activity as? ChatRoomHostActivity)?.onRoomEntered()

                fragment.roomListAdapter.showContent()
                val srvInfo = rsp.roomInfo
                // External fields are carried over onto the server copy only when the current room
                // info is valid, and then the server copy replaces it.
                if (fragment.roomInfo.valid) {
                    srvInfo.updateExternalFields(fragment.roomInfo)
                }

                fragment.roomInfo = srvInfo
                // Notifications queued before entry are merged into the new info, then cleared so
                // they are not applied a second time.
                for (notify in fragment.roomNotifyList) {
                    (notify as IMRoomNotifyBean).merge(fragment.roomInfo)
                }
                fragment.roomNotifyList.clear()
                fragment.notifyRoomInfoUpdated(IMTextRoomMainFragment.RoomUpdateReason.onEnterRoom)

                // The retry job is built only once; later successful entries keep the existing
                // one.
                if (fragment.retryJob == null) {
                    fragment.retryJob = fragment.buildRetryHandler4()
                }
            } else {
                fragment.roomState = ChatRoomState.unrecognized_room_type
                fragment.roomListAdapter.showError(0, AppUtils.getString(R.string.i_m_text_room_main_fragment_1))
            }
        } else if (!fragment.roomListAdapter.isContentShown()) {
            fragment.roomState = ChatRoomState.query_state_error
            fragment.roomListAdapter.showError(
                errorCode,
                errorMessage,
                RetryEnterRoomAction(fragment)::retryEnterRoom
            )
        }

        // True when there is no response or when the response did not come from cache.
        fragment.durationReported = rsp == null || !rsp.isFromCache
        fragment.runPendingTasks("action_send_user_msg")

        fragment.runPendingTasks("action_report_room_duration_begin")

        // pendingAutoScroll works as a latch: it is set here and not reset in this code, so the
        // board check runs at most once.
        if (!fragment.pendingAutoScroll && fragment.inputAllowed) {
            fragment.pendingAutoScroll = true
            // The board expands only when it has text and that text differs from the text last
            // recorded for this room.
            val lastReadBoardText = RoomBoardRecord.get(fragment.roomId)
            //自动展开房间信息
            if (fragment.roomInfo.boardInfo.content.isNotEmpty() &&
                fragment.roomInfo.boardInfo.content != lastReadBoardText
            ) {
                fragment.logger.info(
                    "[onRoomInfoUpdate|$trigger] auto expand board. " +
                            "lastReadBoardText=" + lastReadBoardText +
                            ", curReadBoardText=" + fragment.roomInfo.boardInfo.content
                )
                fragment.expandBoard(true)
            }
        }
    }
}
