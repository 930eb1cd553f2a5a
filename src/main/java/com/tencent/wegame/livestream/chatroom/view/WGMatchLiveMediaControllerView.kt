package com.tencent.wegame.livestream.chatroom.view

import android.content.Context
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.drawable2.player.VideoControlListener
import com.tencent.wegame.livestream.R

/**
 * The match live player's controls: the live title bar (back, more: share the room or, with the
 * control listener, the player's menu) over the stream, with no seeking, as a live stream has none.
 */
class WGMatchLiveMediaControllerView(context: Context) : WGPlayerLiveBaseControlView(context) {
    private var builder: PlayerConfig? = null
    private var listener: VideoControlListener? = null

    override fun getLayoutResId(): Int = R.layout.wg_match_live_media_controller

    override fun getVideoBuilder(): PlayerConfig? = builder

    override fun getVideoControlListener(): VideoControlListener? = listener

    fun setVideoBuilder(builder: PlayerConfig?) {
        this.builder = builder
        refreshView()
    }

    fun setVideoControlListener(listener: VideoControlListener?) {
        this.listener = listener
    }
}
