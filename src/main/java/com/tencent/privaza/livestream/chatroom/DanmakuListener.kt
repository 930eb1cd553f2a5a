/*
 * Callback contract: implementers receive each danmaku data item through onDanmaku.
 */
package com.tencent.privaza.livestream.chatroom

import com.tencent.wegame.videoplayer.common.danmaku.BaseDanmakuData

interface DanmakuListener{
    fun onDanmaku(data: BaseDanmakuData)
}
