/*
 * Image formats, each paired with its integer code.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep

@Keep
enum class ImageFormatType(val code: Int) {
    UNKNOWN(0),//未知
    BMP(1),
    JPG(2),
    GIF(3),
    PNG(4)
}
