/*
 * Pairs each user message kind with a fixed integer code in type; the codes are sparse, so 2, 4
 * and 5 match no entry.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep

@Keep
enum class IMMessageSubType(val type: Int) {
    IM_MSG_TYPE_TEXT(1),        //文本
    IM_MSG_TYPE_FACE(3),        //大表情
    IM_MSG_TYPE_IMAGE(6),       //图片
    IM_MSG_TYPE_FILE(7),        //file
    IM_MSG_TYPE_VIDEO(8),       //视频
    IM_MSG_TYPE_SHARE(9),       //分享
    IM_MSG_TYPE_REF(10),        //文本+引用
}
