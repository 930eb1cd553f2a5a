package com.tencent.wegame.core.image

import android.graphics.BitmapFactory
import android.util.Size

/** The pixel size of a local image file, read from its header (Size(0, 0) when it can't be read). */
object ImageSizeUtil {
    fun getImageSize(path: String): Size {
        val options = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, options)
        return Size(maxOf(options.outWidth, 0), maxOf(options.outHeight, 0))
    }
}
