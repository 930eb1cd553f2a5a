/*
 * A Glide BitmapTransformation that hands drawing to drawIntoPool, using the width, height and
 * radius fixed at construction. equals, hashCode and the disk cache key are all built from those
 * same three values, so Glide reuses cached results only for an identical configuration.
 */
package com.tencent.wegame.livestream

import android.graphics.Bitmap
import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation
import java.nio.ByteBuffer
import java.security.MessageDigest
import java.util.Objects
import com.tencent.privaza.livestream.drawIntoPool

class ClearBottomBarTransformation(
        private val width: Int,
        private val height: Int,
        private val radius: Float,
) : BitmapTransformation() {
    /**
     * The key is the ID bytes followed by 4 big-endian bytes each for width, height and radius.
     * Adding a field without feeding it in here would let different outputs share a cache entry.
     */
    override fun updateDiskCacheKey(messageDigest: MessageDigest) {
        messageDigest.update(ID_BYTES)
        messageDigest.update(ByteBuffer.allocate(4).putInt(width).array())
        messageDigest.update(ByteBuffer.allocate(4).putInt(height).array())
        messageDigest.update(ByteBuffer.allocate(4).putFloat(radius).array())
    }

    override fun equals(other: Any?): Boolean {
        return if (other === this) {
            true
        } else {
            other is ClearBottomBarTransformation
                    && other.width == width
                    && other.height == height
                    && other.radius == radius
        }
    }

    override fun hashCode(): Int {
        return Objects.hash(width, height, radius)
    }

    /**
     * outWidth and outHeight are ignored; the result size comes only from the constructor values.
     */
    override fun transform(pool: BitmapPool, toTransform: Bitmap, outWidth: Int, outHeight: Int): Bitmap {
        return drawIntoPool(toTransform, width, height, radius, pool)
    }

    companion object {
        /**
         * Part of every disk cache key, so changing this string invalidates entries already
         * cached.
         */
        private val ID_BYTES = "com.tencent.wegame.livestream.home.GlideClearBottomBarTransformation".toByteArray(Charsets.UTF_8)
    }
}
