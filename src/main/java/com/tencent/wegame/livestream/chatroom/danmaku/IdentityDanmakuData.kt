/*
 * Extends the left-image danmaku data with an optional identity bean, which is read when the
 * identity tag is bound.
 */
package com.tencent.wegame.livestream.chatroom.danmaku

import com.tencent.wegame.framework.resource.IdentityBean
import com.tencent.wegame.videoplayer.common.danmaku.LeftImageDanmakuData

class IdentityDanmakuData : LeftImageDanmakuData() {
    var identity: IdentityBean? =null
}
