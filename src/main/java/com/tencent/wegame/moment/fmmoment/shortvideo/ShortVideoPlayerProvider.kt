/*
 * Lets list items ask their host for a video player and for a scroll past their own row.
 */
package com.tencent.wegame.moment.fmmoment.shortvideo

import com.tencent.wegame.player.PlayerType2
import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi
import lib.common.list.adapter.core.ViewHolder

interface ShortVideoPlayerProvider {
    fun createPlayer(playerType: PlayerType2?, videoId: String): VideoPlayerApi?

    fun scrollToNextItem(holder: ViewHolder)
}
