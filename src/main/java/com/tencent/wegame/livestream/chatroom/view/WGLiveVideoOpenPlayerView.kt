/*
 * Player control view built on WGVideoOpenPlayerView that replaces the more button's click
 * handler. When NetworkUtils reports network type 2, the click goes to the video control listener
 * as MORE_CLICK. Otherwise it shares the chat room stored under the "chatRoomInfo" extra of the
 * video builder.
 */
package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import android.view.View
import android.widget.ImageView
import com.tencent.privaza.ViewIds
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.view.OpenPlayerView
import com.tencent.wegame.drawable2.player.action.ClickAction
import com.tencent.wegame.livestream.chatroom.LiveChatRoomUtils
import com.tencent.privaza.livestream.protocol.ChatInfoDetail
import com.tencent.wegame.player.view.controlview.WGVideoOpenPlayerView

open class WGLiveVideoOpenPlayerView constructor(context: Context):WGVideoOpenPlayerView(context), OpenPlayerView{
    init {
        findViewById<ImageView>(ViewIds.iv_more).setOnClickListener(View.OnClickListener {
            // Only the exact value 2 takes this branch; any other value takes the share branch.
            if(NetworkUtils.getNetworkType(context)==2){
                getVideoControlListener()?.onClickResponse(ClickAction.MORE_CLICK)
            }else{
                if(getVideoBuilder()!=null){
                    if(getVideoBuilder()?.extras!=null){
                        // Nothing happens if the builder, its extras or a ChatInfoDetail under
                        // "chatRoomInfo" is missing. The as? cast returns from the listener
                        // instead of throwing.
                        val chatInfoDetail = getVideoBuilder()?.extras!!["chatRoomInfo"] as? ChatInfoDetail ?: return@OnClickListener
                        LiveChatRoomUtils.helper.shareChatRoom(context, chatInfoDetail)
                    }
                }
            }
        })
    }
}
