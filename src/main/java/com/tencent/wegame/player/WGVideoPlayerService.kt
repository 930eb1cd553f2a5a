/*
 * Implements the video player service protocol mostly by forwarding calls to the shared
 * VideoPlayerFactory singleton. The class holds no state of its own. State that lasts between
 * calls, such as the current key and the saved position, lives in the factory, so setVideoUrl and
 * seekTo record values there rather than act on a player. The order check goes to KingCardManager,
 * attachPlayer acts on the given player, and each view-class getter returns one fixed class.
 */
package com.tencent.wegame.player

import android.content.Context
import android.view.View
import com.tencent.wegame.core.ContextHolder
import com.tencent.wegame.drawable2.player.PlayerConfig
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGMomentListVideoOpenPlayerView
import com.tencent.wegame.moment.fmmoment.shortvideo.view.WGShortPlayErrorView
import com.tencent.wegame.player.player.BaseVideoPlayer
import com.tencent.wegame.player.view.controlview.WGNetChangeHintView
import com.tencent.wegame.player.view.controlview.WGPlayErrorView
import com.tencent.wegame.player.view.controlview.WGVideoAnimaitonSeekBar
import com.tencent.wegame.player.view.controlview.WGVideoLoadingView
import com.tencent.wegame.player.view.controlview.WGVideoOpenPlayerView
import com.tencent.wegame.player.view.controlview.WGVideoPlayErrorView
import com.tencent.wegame.service.business.WGVideoPlayerServiceProtocol
import com.tencent.wegame.service.business.ToggleCallback
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import dualsim.common.KingCardManager

class WGVideoPlayerService : WGVideoPlayerServiceProtocol {
    override fun setVideoUrl(videoId: String) {
        // Stores the id as the factory's current key; no player is touched here.
        VideoPlayerFactory.getInstance().currentKey = videoId
    }

    override fun seekTo(time: Long) {
        // Records the position in the factory instead of seeking a live player.
        VideoPlayerFactory.getInstance().savePosition(time)
    }

    override fun resume() {
        // Takes the factory's current player and stops it; when no player exists, the safe call
        // does nothing.
        val mPlayer = VideoPlayerFactory.getInstance().player
        mPlayer?.stop()
    }

    override fun pause() {
        // Delegates to the factory's releasePlayer.
        VideoPlayerFactory.getInstance().releasePlayer()
    }

    override fun stop() {
        // Delegates to the factory's initCloudService.
        VideoPlayerFactory.getInstance().initCloudService()
    }

    override fun release() {
        // Delegates to the factory's closeHandle.
        VideoPlayerFactory.getInstance().closeHandle()
    }

    override fun getPlayer(context: Context, playerConfig: PlayerConfig?, playerType: PlayerType2, s: String?): VideoPlayerApi? {
        // Passes all four arguments unchanged to the factory's obtainPlayer, which may return
        // null.
        return VideoPlayerFactory.getInstance().obtainPlayer(context, playerConfig, playerType, s)
    }

    override fun setPlayerListener(callback: ToggleCallback) {
        // Runs an automatic King Card order check with the application context. The result reaches
        // the callback through OrderCheckCallback, as true only for a non-null result marked as
        // King Card.
        KingCardManager.getInstance()
                .checkOrderAuto(ContextHolder.getApplicationContext(), OrderCheckCallback(callback))
    }

    override fun attachPlayer(player: VideoPlayerApi?, isExitingFullScreen: Boolean) {
        // Only BaseVideoPlayer instances receive the flag; a null player or any other
        // implementation is ignored.
        if (player is BaseVideoPlayer) {
            player.setStartFullScreen(isExitingFullScreen)
        }
    }

    override fun getControllerViewClass(): Class<out View> {
        return WGVideoLoadingView::class.java
    }

    override fun getTvkViewClass(): Class<out View> {
        return WGPlayErrorView::class.java
    }

    override fun getYoutubeViewClass(): Class<out View> {
        return WGVideoPlayErrorView::class.java
    }

    override fun getMiniViewClass(): Class<out View> {
        return WGVideoOpenPlayerView::class.java
    }

    override fun getFloatViewClass(): Class<out View> {
        return WGVideoAnimaitonSeekBar::class.java
    }

    override fun getVodViewClass(): Class<out View> {
        return WGNetChangeHintView::class.java
    }

    override fun getAudioViewClass(): Class<out View> {
        return WGShortPlayErrorView::class.java
    }

    override fun getDanmakuViewClass(): Class<out View> {
        return WGMomentListVideoOpenPlayerView::class.java
    }

    override fun createPlayer(context: Context, playerConfig: PlayerConfig?, type: PlayerType2): VideoPlayerApi? {
        // Passes the context, config and type unchanged to the factory's createPlayer, which may
        // return null.
        return VideoPlayerFactory.getInstance().createPlayer(context, playerConfig, type)
    }


}
