package com.tencent.wegame.mediapicker.base

import android.graphics.Bitmap
import java.io.File
import java.io.FileOutputStream

object BitmapFileSaver {
    /**
     * Writes the bitmap to the file in the given format; false when it could not be written.
     */
    @JvmStatic
    fun save(bitmap: Bitmap, file: File, format: Bitmap.CompressFormat, quality: Int): Boolean =
        try {
            file.parentFile?.mkdirs()
            FileOutputStream(file).use { bitmap.compress(format, quality, it) }
        } catch (e: Exception) {
            MediaLogger.log("BitmapFileSaver", "save failed: $e")
            false
        }
}
