package com.tencent.wegame.core.util

import android.graphics.Bitmap
import android.graphics.BitmapFactory

object BitmapUtils {
    /** The image file decoded, or null when it is missing or not an image. */
    @JvmStatic
    fun decode(path: String): Bitmap? = BitmapFactory.decodeFile(path)
}
