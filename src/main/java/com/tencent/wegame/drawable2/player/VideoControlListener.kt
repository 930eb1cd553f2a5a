package com.tencent.wegame.drawable2.player

import com.tencent.wegame.drawable2.player.action.ClickAction
import com.tencent.wegame.drawable2.player.event.PlayerEvent

/**
 * What the player's control views ask of the player that shows them: clicks, the play state and
 * position, mute, definitions, full screen, reopening and the danmaku.
 */
interface VideoControlListener {
    /** The play state as the control views show it. */
    enum class VideoState {
        PLAY_IDLE,
        PLAY_START,
        PLAY_PAUSE,
        PLAY_END
    }

    fun onClickResponse(mState: ClickAction)

    fun exitFullScreen()

    fun setAutoPlay(autoPlay: Boolean)

    fun setMute(var1: Boolean)

    fun getVideoState(): VideoState

    fun preLoading()

    fun getPlayPostion(): Long

    fun startPlayOnClick(var1: Boolean)

    fun seekPlayOnClick(var1: Int)

    fun getTotlePlayTime(): Long

    fun switchDefinition(var1: String?)

    fun sendDanmuClick()

    fun getTryTime(): Int

    fun hideLoading()

    fun fullScreenOnClick()

    fun reOpen(var1: Int, var2: String?, var3: String?)

    fun isMute(): Boolean

    fun setXYaxis(var1: Int)

    fun getVideoInfoUI(): PlayerEvent?

    fun setVideoScaleParam(var1: Int, var2: Int, var3: Float)

    fun startDanmu()

    fun stopDanmu()

    fun captureImage(savePath: String, fileName: String)

    fun startDanmuOnClick(var1: Boolean)
}
