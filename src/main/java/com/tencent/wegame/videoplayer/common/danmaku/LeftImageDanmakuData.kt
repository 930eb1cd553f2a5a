/*
 * Danmaku data with a left icon, given as a resource id or a URL. The icon fields default to 0 and
 * "".
 */
package com.tencent.wegame.videoplayer.common.danmaku

import androidx.annotation.Keep

@Keep
open class LeftImageDanmakuData : BaseDanmakuData {

    var leftIconRes: Int? = 0
    var leftIconUrl: String? = ""

    constructor() : super()
    /**
     * Calls the no-argument constructor first, so every other field keeps its base default.
     */
    constructor(textColor: Int?, msgContext: String?, isSendBySelf: Boolean?) : this() {
        this.textColor = textColor
        this.msgContext = msgContext
        this.isSendBySelf = isSendBySelf
    }

}
