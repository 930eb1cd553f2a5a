/*
 * Image size variants with integer codes: original, large and thumbnail.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep

@Keep
enum class ImageSizeType(val code: Int) {
    ORIGINAL(0),//原始图
    BIG(1),//大图
    SMALL(2)//缩略图

}
