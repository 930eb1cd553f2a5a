/*
 * Serializable image reference with a url and a size. The width and height stay at 0 until they
 * are set.
 */
package com.tencent.wegame.main.commont_api

import androidx.annotation.Keep
import java.io.Serializable

/**
 * 图片数据模型
 */
@Keep
class ImageInfo : Serializable {

    /**
     * 图片url地址
     */
    @JvmField
    var url: String? = null

    /**
     * 宽
     */
    @JvmField
    var width: Int = 0

    /**
     * 高
     */
    @JvmField
    var height: Int = 0

    /**
     * For a 100 by 50 image this prints "ImageInfo > url =…, width = 100，height = 50", with a
     * full-width comma before height.
     */
    override fun toString(): String {
        return "ImageInfo > url =$url, width = $width，height = $height"
    }
}
