/*
 * Base class for live-stream player control views that gives the "more" button one of two actions.
 * When the network type is 2, it forwards MORE_CLICK to the control listener. Otherwise it shares
 * the chat room stored in the player config.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.widget.ImageView
import com.tencent.wegame.livestream.IdRes
import com.tencent.wegame.livestream.chatroom.LiveChatRoomUtils
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.player.view.controlview.WGPlayerBaseControlView
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.action.ClickAction

abstract class WGPlayerLiveBaseControlView(context: Context) : WGPlayerBaseControlView(context) {
    init {
        findViewById<ImageView>(IdRes.iv_more).setOnClickListener {
            if (NetworkUtils.getNetworkType(context) == 2) {
                getVideoControlListener()?.onClickResponse(ClickAction.MORE_CLICK)
            } else if (getVideoBuilder() != null) {
                // Sharing happens only when extraData holds a ChatInfoDetail under "chatRoomInfo".
                // Any other value casts to null, and the tap does nothing.
                val chatInfo = getVideoBuilder()?.extraData!!["chatRoomInfo"] as? ChatInfoDetail
                if (chatInfo != null) {
                    LiveChatRoomUtils.shareChatRoom(context, chatInfo)
                }
            }
        }
    }
}
