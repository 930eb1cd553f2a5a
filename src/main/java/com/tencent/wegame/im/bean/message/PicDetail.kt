/*
 * Mutable holder for one image entry: width, height, size type, URL and size.
 */
package com.tencent.wegame.im.bean.message

import androidx.annotation.Keep

@Keep
class PicDetail {
    var width = 0
    var height = 0
    var size_type = 0
    var url = ""
    var size = 0
}
