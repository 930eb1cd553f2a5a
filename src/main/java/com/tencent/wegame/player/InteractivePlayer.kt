/*
 * VideoPlayerApi extension that adds a duration setter and a notify call taking an optional
 * TouchInterceptor.
 */
package com.tencent.wegame.player

import com.tencent.wegame.videoplayer.common.player.VideoPlayerApi

interface InteractivePlayer : VideoPlayerApi {
    fun setDuration(seekPos: Long)

    fun notifyListenersVideoInfoReady(interceptor: TouchInterceptor?)
}
