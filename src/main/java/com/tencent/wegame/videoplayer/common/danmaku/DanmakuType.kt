/*
 * Int codes for a danmaku's type. BaseDanmakuData.type starts at TYPE_TEXT.
 */
package com.tencent.wegame.videoplayer.common.danmaku

import androidx.annotation.Keep

/**
 * 弹幕的类型
 */
@Keep
object DanmakuType {

    const val TYPE_GENERAL = 100
    const val TYPE_TEXT = 102
    const val TYPE_CUSTOM_VIEW = 103

}
