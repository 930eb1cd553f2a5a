package com.tencent.wegame.tvkplayer

import android.app.Activity
import android.content.Context
import android.os.Bundle
import app.init.ComponentInitializer
import app.service.ServiceManager
import com.tencent.wegame.player.ReportingPlayer
import com.tencent.wegame.player.listener.ReportingListener
import com.tencent.wegame.service.business.GhTvkPlayerServiceProtocol
import com.tencent.wegame.tcloudplayer.PlainPlayer
import com.tencent.wegame.videoplayer.common.player.VideoType2

/**
 * Stand-in for the TVK player component (its player needs the TVK video SDK's renderer and video service, which
 * can't be had here): the start loads this module by name; its service hands out the plain player of the cloud
 * stand-in, which keeps the video id (or url) it is opened with, plays, pauses and stops, and counts the play
 * position (in milliseconds) by the clock while playing; it draws no video and knows no duration. Member names are
 * those TvkVideoPlayer calls: as the cloud player's, and reportCompletion opens a video id, reportProgress a url,
 * each from a start position.
 */
class GhTvkPlayerModule : ComponentInitializer {
    override fun onInit(context: Context?) {
        ServiceManager.getInstance().registerService(GhTvkPlayerServiceProtocol::class.java, GhTvkPlayerServiceImpl())
    }
}

class GhTvkPlayerServiceImpl : GhTvkPlayerServiceProtocol {
    override fun createTvkPlayer(activity: Activity?): ReportingPlayer? = activity?.let { PlainTvkPlayer(it) }

    /** The plain player plays every video type alike. */
    override fun getPlayerType(videoType: VideoType2) = 0

    /** The stand-in needs nothing from the app's meta-data. */
    override fun launchPage(activity: Context, id: String?, needResult: Boolean, params: Bundle) {
    }
}

class PlainTvkPlayer(activity: Activity) : PlainPlayer(activity, 1), ReportingPlayer {
    override fun restoreState(state: Bundle) {
        url = state.getString("vid")
    }

    override fun reportCompletion(vid: String, curpos: Long, totalTime: Long) = open(vid, curpos)

    override fun reportProgress(vid: String, curpos: Long, totalTime: Long) = open(vid, curpos)

    override fun showLoading() {
    }

    override fun setPlayerListener(listener: ReportingListener?) {
    }
}
