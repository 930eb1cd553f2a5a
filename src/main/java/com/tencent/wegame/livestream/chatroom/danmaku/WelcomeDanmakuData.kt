package com.tencent.wegame.livestream.chatroom.danmaku

import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData

/**
 * Gives welcome danmaku a distinct data type that adds nothing to the base data.
 */
class WelcomeDanmakuData : BaseDanmakuData()
