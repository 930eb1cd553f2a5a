/*
 * Holds one danmaku item: its text, colour, sender flag, type code, must-show and left-side flags,
 * and uid. With the no-argument constructor these keep their defaults: 0, "", false, TYPE_TEXT,
 * false, false and "".
 */
package com.tencent.wegame.videoplayer.common.danmaku

import androidx.annotation.Keep

/**
 * 弹幕类
 */
@Keep
open class BaseDanmakuData {

    var textColor: Int? = 0
    var msgContext: String? = ""
    var isSendBySelf: Boolean? = false

    // 弹幕的不同类型
    var type: Int = DanmakuType.TYPE_TEXT
    var isMustShow: Boolean = false

    // 当前弹幕是否是从画面左侧出来
    var isHitLeftSide: Boolean = false
    var uid: String? = ""

    /**
     * Sets only the three nullable fields, and they may be null. type, isMustShow, isHitLeftSide
     * and uid keep their defaults.
     */
    constructor(textColor: Int?, msgContext: String?, isSendBySelf: Boolean?) {
        this.textColor = textColor
        this.msgContext = msgContext
        this.isSendBySelf = isSendBySelf
    }

    constructor()

    override fun toString(): String {
        return "BaseDanmakuData(textColor=$textColor, msgContext=$msgContext, isSendBySelf=$isSendBySelf, type=$type, isMustShow=$isMustShow, isHitLeftSide=$isHitLeftSide, uid=$uid)"
    }

}
