package com.tencent.wegame.core.utils

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import com.tencent.wegame.core.ContextHolder
import java.io.File
import java.io.FileOutputStream

/**
 * Compresses images for upload on a background thread: each one is scaled down so its longer side is
 * at most [MAX_SIDE] and written as JPEG into the cache folder; a GIF or an image already small enough
 * goes up as it is. The callback hears the images in the order of the paths (those that could not be
 * read are left out), or the failure when none could.
 */
class ImageCompressor(private val paths: List<String>, private val callback: Callback) {

    interface Callback {
        fun onSuccess(compressedImages: List<CompressedImage>)

        fun onFailure(reason: String)
    }

    fun start() {
        Thread({
            try {
                callback.onSuccess(paths.mapNotNull { compress(it) })
            } catch (e: Exception) {
                callback.onFailure("compress failed: $e")
            }
        }, "ImageCompressor").start()
    }

    private fun compress(path: String): CompressedImage? {
        val source = File(path)
        if (!source.isFile) return null
        val bounds = BitmapFactory.Options().apply { inJustDecodeBounds = true }
        BitmapFactory.decodeFile(path, bounds)
        val longer = Math.max(bounds.outWidth, bounds.outHeight)
        if (longer <= 0) return null
        if (longer <= MAX_SIDE || bounds.outMimeType == "image/gif") return CompressedImage(path, path)
        var sample = 1
        while (longer / (sample * 2) >= MAX_SIDE) sample *= 2
        val decoded = BitmapFactory.decodeFile(path, BitmapFactory.Options().apply { inSampleSize = sample })
                ?: return null
        val scale = MAX_SIDE.toFloat() / Math.max(decoded.width, decoded.height)
        val bitmap = if (scale < 1f) {
            Bitmap.createScaledBitmap(decoded, Math.max(1, Math.round(decoded.width * scale)),
                    Math.max(1, Math.round(decoded.height * scale)), true)
                    .also { if (it !== decoded) decoded.recycle() }
        } else decoded
        val dir = File(ContextHolder.getApplicationContext().cacheDir, "compressed").apply { mkdirs() }
        val target = File(dir, "${source.nameWithoutExtension}_${System.nanoTime()}.jpg")
        FileOutputStream(target).use { bitmap.compress(Bitmap.CompressFormat.JPEG, QUALITY, it) }
        bitmap.recycle()
        return CompressedImage(path, target.absolutePath)
    }

    companion object {
        const val MAX_SIDE = 1920
        const val QUALITY = 85
    }
}
