/*
 * Re-encodes an image file as a JPEG next to the original and returns the path the caller should
 * use from then on. For files that already have a jpg extension, convertToJpg reads the first four
 * bytes through readFileHeader and bytesToHex, and a matching header skips the work. Any other
 * file is decoded to a Bitmap and compressed at quality 100 into a .jpg path, and the source is
 * deleted only after the write succeeds.
 */
package com.tencent.wegame.common.share

import android.graphics.Bitmap
import android.graphics.BitmapFactory
import android.text.TextUtils
import java.io.BufferedOutputStream
import java.io.File
import java.io.FileInputStream
import java.io.FileOutputStream
import java.io.IOException

class ImageFormatUtils {
    companion object {
        private var PNG_EXT = "png"
        private var JPG_EXT = "jpg"
        private var BMP_EXT = "bmp"
        private var JPEG_EXT = "jpeg"

        private val extList = listOf(PNG_EXT, JPG_EXT, BMP_EXT, JPEG_EXT)
        /**
         * Values use the same uppercase hex form that bytesToHex produces, so they compare
         * directly with readFileHeader output.
         */
        val HEADER_SIGNATURES = mapOf(JPG_EXT to "FFD8FFE0", PNG_EXT to "89504E47", BMP_EXT to "424D5A52")

        /**
         * Returns an empty string when the file can't be opened or read, which convertToJpg treats
         * as a header that doesn't match.
         */
        private fun readFileHeader(path: String): String {
            var out = ""
            try {
                val inputStream = FileInputStream(path)
                val buff = ByteArray(4)
                inputStream.read(buff, 0, buff.size)
                out = bytesToHex(buff)
                inputStream.close()
            } catch (e: IOException) {
                e.printStackTrace()
            }
            return out
        }

        /**
         * Example: /a/pic.png becomes /a/pic.jpg and /a/pic.png is deleted. A .jpg whose header
         * starts with FFD8FF is returned as is; one whose header doesn't is re-encoded onto its
         * own path and kept. An undecodable file or a failed write returns srcPath and removes any
         * separate dest file.
         */
        fun convertToJpg(srcPath: String): String {
            val file = File(srcPath)
            val ext = file.extension.lowercase()
            if (TextUtils.equals(ext, jpgExt)) {
                if (!readFileHeader(srcPath).startsWith("FFD8FF")) {
                } else {
                    return srcPath
                }
            }

            val dest = file.parentFile.absolutePath + "/" + file.nameWithoutExtension + ".$jpgExt"

            val bitmap = BitmapFactory.decodeFile(srcPath) ?: return srcPath

            var written = false
            try {
                val os = BufferedOutputStream(FileOutputStream(dest))
                written = bitmap.compress(Bitmap.CompressFormat.JPEG, 100, os)
                if (written) {
                    os.flush()
                }
                os.close()
            } catch (e: IOException) {
                written = false
                e.printStackTrace()
            } finally {
                bitmap?.recycle()
            }
            if (!written) {
                if (!TextUtils.equals(srcPath, dest)) {
                    File(dest).delete()
                }
                return srcPath
            }
            if (!TextUtils.equals(srcPath, dest)) {
                file.delete()
            }
            return dest
        }

        val jpgExt: String
            get() = JPG_EXT

        /**
         * Example: bytes 0x0A and -1 mask to 10 and 255, giving hex A and FF, padded to 0AFF. Null
         * or empty input gives an empty string.
         */
        private fun bytesToHex(bytes: ByteArray?): String {
            val stringBuilder = StringBuilder()
            if (bytes == null || bytes.isEmpty()) {
                return ""
            }
            for (i in 0..bytes.size - 1) {
                val v = bytes[i].toInt() and 0xFF
                val hv = Integer.toHexString(v).uppercase()
                if (hv.length < 2) {
                    stringBuilder.append(0)
                }
                stringBuilder.append(hv)
            }
            return stringBuilder.toString()
        }
    }
}
