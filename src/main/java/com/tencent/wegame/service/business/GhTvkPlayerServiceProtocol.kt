/*
 * Combines Service with PageLauncher: createTvkPlayer accepts a null Activity and may return null,
 * and getPlayerType maps a VideoType2 to an Int player type.
 */
package com.tencent.wegame.service.business

import android.app.Activity
import app.service.Service
import com.tencent.wegame.player.ReportingPlayer
import com.tencent.wegame.videoplayer.common.player.VideoType2

interface GhTvkPlayerServiceProtocol : Service , PageLauncher {
    fun createTvkPlayer(activity: Activity?): ReportingPlayer?

    /**
     * 获取播放器类型
     */
    fun getPlayerType(videoType: VideoType2): Int
}
