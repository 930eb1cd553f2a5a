/*
 * Plays video through a GSY EmptyControlVideo view on behalf of BaseVideoPlayer. initPlayer builds
 * the view, applies render and codec settings and adds it to the container; startPlay then sets
 * the ijk option list; openMediaPlayer sets up and starts the current definition's url. The class
 * registers itself as the VideoAllCallBack and turns preparation, error and completion callbacks
 * into base-class calls and buffering messages 1 and 2. The player field is the shared state:
 * calls that need the view return 0 or do nothing while it is null, before initPlayer or after
 * releaseMedia.
 */
package com.tencent.wegame.player.player

import android.app.Activity
import android.graphics.Color
import android.media.MediaPlayer
import android.text.TextUtils
import android.widget.FrameLayout
import android.widget.Toast
import app.log2.Logger
import app.log.XlogHelper
import com.shuyu.gsyvideoplayer.GSYVideoManager
import com.shuyu.gsyvideoplayer.listener.VideoAllCallBack
import com.shuyu.gsyvideoplayer.model.VideoOptionModel
import com.shuyu.gsyvideoplayer.utils.GSYVideoType
import com.shuyu.gsyvideoplayer.utils.OrientationUtils
import com.tencent.wegame.drawable2.player.NetworkUtils
import com.tencent.wegame.drawable2.player.PlayerConfig
import app.log.XlogHelper as PlayerLog
import com.tencent.wegame.drawable2.player.model.DefinitionItem
import com.tencent.wegame.videoplayer.common.player.MainThreadHandler
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import com.tencent.wegame.videoplayer.common.player.VideoPlayerInfo
import com.tencent.wegame.videoplayer.common.player.VideoType2 as VideoType
import tv.danmaku.ijk.media.player.IjkMediaPlayer

open class GsyVideoPlayer(private val activity: Activity) : BaseVideoPlayer(activity), VideoAllCallBack {
    /**
     * Created in initPlayer only when null and cleared in releaseMedia, so a later initPlayer
     * builds a new view.
     */
    private var player: EmptyControlVideo? =null
    private var orientationUtils: OrientationUtils? = null

    /**
     * FILL_PARENT selects show type 4; any other mode, or a null config, selects 0. The value is
     * set through a static GSYVideoType call, not on this player's view.
     */
    private fun moveToActivityContent() {
        if (getConfig()?.displayMode == VideoPlayerApi.DisplayMode.FILL_PARENT) {
            GSYVideoType.setShowType(4)
        } else {
            GSYVideoType.setShowType(0)
        }
    }

    /**
     * Builds the ijk option list and hands it to the GSYVideoManager instance. framedrop 1,
     * start-on-prepared 0 and http-detect-range-support 0 are always set. Live video turns packet
     * buffering off, turns reconnect, infbuf and flush_packets on, caps max_cached_duration at
     * 3000, and uses small probe values: analyzemaxduration 100, probesize 10240 and
     * analyzeduration 1. Other video gets infbuf 0, max_cached_duration 0 and packet buffering on.
     */
    private fun stopPlaybackResources() {
        val mediaOptionInfos = mutableListOf<VideoOptionModel>()

        // isMobile holds only whether the video type counts as live.
        val isMobile = NetworkUtils.isLiveVideo(getVideoType())
        mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "framedrop", 1))
        mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "start-on-prepared", 0))
        mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "http-detect-range-support", 0))
        if (isMobile) {
            mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 0))
            mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "reconnect", 1))
            mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 3000))
            mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzemaxduration", 100))
            mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "probesize", 10240))
            mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "flush_packets", 1))

            mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "analyzeduration", 1))
            mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 1))
        } else {
            mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_FORMAT, "infbuf", 0))
            mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "max_cached_duration", 0))
            mediaOptionInfos.add(VideoOptionModel(IjkMediaPlayer.OPT_CATEGORY_PLAYER, "packet-buffering", 1))
        }

        GSYVideoManager.instance().setOptionModelList(mediaOptionInfos)
    }

    /**
     * isPlaying delegates here. With no view the state defaults to 0, so the result is false.
     */
    private fun hideUiManager(): Boolean {
        val _state = player?.getCurrentState() ?: 0
        // currentState 为 2、3、1 时视为播放中
        return when (_state) {
            2 -> true
            3 -> true
            1 -> true
            else -> false
        }
    }

    /**
     * Only pauses the view and keeps the field, so startMedia can later resume the same view.
     */
    override fun pauseMedia() {
        Logger.info(TAG, "pauseMedia")
        player?.onVideoPause()
    }

    /**
     * Releases the view, removes its info listener and drops the reference, so the next initPlayer
     * must create a fresh view.
     */
    override fun releaseMedia() {
        Logger.info(TAG, "releaseMedia")
        GSYVideoManager.g()
        player?.release()
        player?.setListener(null)

        player = null
    }

    /**
     * Routes every GSY callback to this class; clearConfigListeners removes it again.
     */
    override fun setMediaListeners() {
        Logger.info(TAG, "setMediaListeners")
        player?.setVideoAllCallBack(this)
    }

    override fun startMedia() {
        Logger.info(TAG, "startMedia")
        // The lambda reads player when it runs 200 ms later, so a releaseMedia in between makes
        // the resume do nothing.
        MainThreadHandler.getHandler().postDelayed({ player?.onVideoResume(false) }, 200)
    }

    /**
     * Unlike releaseMedia, this keeps the field and the listener, so openMediaPlayer can release
     * and then reuse the same view.
     */
    override fun stopMedia() {
        Logger.info(TAG, "stopMedia")
        player?.release()
    }

    fun stopAudioFocus(): OrientationUtils? {
        return orientationUtils
    }

    /**
     * This and the other log-only callbacks below leave the player state unchanged.
     */
    override fun onClickBlankFullscreen(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onClickBlankFullscreen")
    }

    override fun onClickSeekbar(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onClickSeekbar")
    }

    override fun onAutoComplete(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onAutoComplete")
        // The end of playback is passed to the base class as completion.
        onMediaPlayCompletion()
    }

    override fun onClickStartThumb(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onClickStartThumb")
    }

    override fun onStartPrepared(url: String?, vararg objects: Any?) {
        XlogHelper.info(TAG, "GSYVideo:onStartPrepared")
        // Buffering message 1 is the same value the info listener sends when buffering starts.
        onVideoPrepared()
        setBufferingMsg(1)
    }

    override fun onPlayError(url: String?, vararg objects: Any?) {
        Logger.error(TAG, "GSYVideo:onPlayError url:$url")
        // The base class gets -1 for both error codes, with the url as the only detail.
        onError(-1, -1, url)
    }

    override fun getDuration(): Long {
        // Duration and position both read 0 when there is no view.
        return player?.getDuration()?.toLong() ?: 0L
    }

    override fun getPlayPostion(): Long {
        return player?.getCurrentPositionWhenPlaying()?.toLong() ?: 0L
    }

    override fun onClickStartError(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onClickStartError")
    }

    override fun onQuitFullscreen(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onQuitFullscreen")
    }

    override fun isPlaying(): Boolean {
        return hideUiManager()
    }

    override fun onTouchScreenSeekLight(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onTouchScreenSeekLight")
    }

    override fun onTouchScreenSeekPosition(url: String?, vararg objects: Any?) {
        Logger.debug(TAG, "GSYVideo:onTouchScreenSeekPosition")
    }

    override fun onPrepared(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onPrepared")
        // A stored muted state is pushed to GSYVideoManager again for the newly prepared media.
        // Buffering message 2 then matches the value sent when buffering ends.
        if (isMuted()) {
            this.setMuted(true)
        }
        clearPendingState()
        stopBufferingReport()
        setBufferingMsg(2)
    }

    override fun onEnterFullscreen(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onEnterFullscreen")
    }

    override fun onClickSeekbarFullscreen(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onClickSeekbarFullscreen")
    }

    override fun onClickStartIcon(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onClickStartIcon")
    }

    override fun onQuitSmallWidget(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onQuitSmallWidget")
    }

    override fun onClickResumeFullscreen(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onClickResumeFullscreen")
    }

    override fun onClickResume(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onClickResume")
    }

    override fun onTouchScreenSeekVolume(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onTouchScreenSeekVolume")
    }

    override fun onClickBlank(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onClickBlank")
    }

    override fun onClickStop(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onClickStop")
    }

    override fun openMediaPlayer() {
        // A missing or empty url shows a toast and returns before the view is touched.
        if (TextUtils.isEmpty(getCurrentDefinition()?.url)) {
            Toast.makeText(activity, "video url is empty!", Toast.LENGTH_SHORT).show()
            return
        }

        Logger.info(TAG, "openMediaPlayer:${getCurrentDefinition()?.url}")
        // Releases any earlier playback on the same view before setUp.
        stopMedia()

        // Only non-live video is cached; live streams pass false.
        val isCache = !NetworkUtils.isLiveVideo(getVideoType())
        player?.setUp(getCurrentDefinition()?.url, isCache, "")

        player?.startPlayLogic()
    }

    override fun a(url: String?, vararg objects: Any?) {
        XlogHelper.verbose(TAG, "GSYVideo:onStartPrepared")
    }

    override fun setStartPosition(l: Long?) {
        // A null position seeks to 0.
        player?.seekTo(l ?: 0L)
    }

    override fun clearConfigListeners() {
        Logger.info(TAG, "clearConfigListeners")
        player?.setVideoAllCallBack(null)
    }

    /**
     * Each call reapplies the background, auto-full sizing, render type 1, codec flags, show type
     * and info listener, and adds the view to the container. Any exception is only logged, so a
     * failed setup leaves the view configured up to the failing step.
     */
    override fun initPlayer() {
        try {
            if (player == null) {
                player = EmptyControlVideo(activity)
                player?.setTag("QTVideoView")
            }

            player?.setBackgroundColor(Color.BLACK)
            player?.setAutoFullWithSize(true)
            // 全屏切换
            player?.fullscreenButton?.setOnClickListener {
                stopAudioFocus()?.resolveByClick()
            }

            GSYVideoType.setRenderType(1)
            // A null config counts as false, so both media codec and codec texture are disabled.
            if (getConfig()?.useMediaCodec == true) {
                GSYVideoType.enableMediaCodec()
                GSYVideoType.enableMediaCodecTexture()
            } else {
                GSYVideoType.disableMediaCodec()
                GSYVideoType.disableMediaCodecTexture()
            }

            moveToActivityContent()

            //缓冲开始/结束时更新缓冲状态
            player?.setListener(object : EmptyControlVideo.InfoListener {
                override fun onInfo(what: Int, extra: Int) {
                    if (what == MediaPlayer.MEDIA_INFO_BUFFERING_START) {
                        this@GsyVideoPlayer.setBufferingMsg(1)
                    } else if (what == MediaPlayer.MEDIA_INFO_BUFFERING_END) {
                        this@GsyVideoPlayer.setBufferingMsg(2)
                    }
                }
            })

            // The view fills the container; with no container it is not attached.
            getContainer()?.addView(player, FrameLayout.LayoutParams(
                    FrameLayout.LayoutParams.MATCH_PARENT,
                    FrameLayout.LayoutParams.MATCH_PARENT))
        } catch (e: Exception) {
            PlayerLog.error(TAG, "initPlayer " + e.message)
        }
    }


    override fun startPlay(activity: Activity?, url: String?, videoInfo: VideoPlayerInfo, videoType: VideoType, map: HashMap<String, Any>?) {
        super.startPlay(activity, url, videoInfo, videoType, map)
        stopPlaybackResources()
    }

    override fun switchDefinition2(defn: String) {
        //检测definition name
        val cur = if (getVideoInfoUi() != null && getVideoInfoUi()?.getCurrentDefinition() != null)
            getVideoInfoUi()?.getCurrentDefinition()?.getDefinition() else ""
        // For example, if the UI shows "hd" and defn is "hd", nothing changes.
        if (defn == cur) {
            return
        }
        val originSourceList = getVideoInfoUi()?.getDefinitionList()
        val sourceNum = originSourceList?.size ?: 0
        if (sourceNum <= 0) {
            return
        }

        //当前清晰度必须同videoinfo列表中一致
        try {
            val videoStreamList = getVideoInfo()?.videoStreamList
            // A null stream list throws here. The catch below only logs it, so no switch happens.
            // An unknown definition returns without any change.
            val match = videoStreamList!!.firstOrNull { defn == it.definition }
            match ?: return

            // Only the definition and name are copied into a new DefinitionItem for the UI.
            setCurrentDefinition(match)

            val curDef = DefinitionItem()
            curDef.setDefinition(getCurrentDefinition()?.definition)
            curDef.setDefinitionName(getCurrentDefinition()?.definitionName)
            getVideoInfoUi()?.setCurrentDefinition(curDef)

            // Read before reset(), so the saved position comes from the stream being replaced.
            setLastPosition(getPlayPostion())

            reset()
            setBufferingMsg(1)
            // Playback restarts with buffering message 1, matching the value sent when buffering
            // starts.
            startPlayback()

        } catch (e: Exception) {
            Logger.error(TAG, e.message)
        }
    }

    override fun setConfig(config: PlayerConfig?) {
        // Delegates to the base class's applyConfig.
        super.applyConfig(config)
    }

    override fun setMuted(muted: Boolean) {
        // The base muted state is updated first, so the value read back by isMuted() is the one
        // passed to GSYVideoManager.
        updateMuted(muted)
        GSYVideoManager.instance().a(isMuted())
    }

    override fun n(url: String?, vararg objects: Any?) {
    }

    companion object {
        private const val TAG = "MediaPlayerMgr"
    }

}
