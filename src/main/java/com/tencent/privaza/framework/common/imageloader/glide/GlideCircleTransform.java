/*
 * Glide transformation that allocates a square ARGB_8888 bitmap from the pool and passes it, with
 * the source, margin and border width, to CircleCropper for drawing. equals, hashCode and
 * updateDiskCacheKey are all built from margin and borderWidth, so Glide's memory and disk caches
 * treat instances with equal settings as the same transformation. The one-argument constructor
 * uses margin 0 and border width -1.
 */
package com.tencent.privaza.framework.common.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;

import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import com.bumptech.glide.util.Util;
import f.r.h.p.CircleCropper;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

public class GlideCircleTransform extends BitmapTransformation {

    private int margin = 0;
    private float borderWidth = -1;

    private static String charsetName = "UTF-8";
    private static Charset charset = Charset.forName(charsetName);

    private static final byte[] ID_BYTES = ("com.tencent.privaza.framework" +
            ".common.imageloader.glide.GlideCircleTransform").getBytes(charset);


    public GlideCircleTransform(Context context) {
        this(context, 0, -1);
    }

    public GlideCircleTransform(Context context, int margin, float borderWidth) {
        this.margin = margin;
        this.borderWidth = borderWidth;
    }

    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // The square side is the larger requested dimension, e.g. a 200x120 request gives a
        // 200x200 target bitmap.
        int realSize = Math.max(outWidth, outHeight);
        Bitmap sourceBitmap = pool.get(realSize, realSize, Bitmap.Config.ARGB_8888);
        return CircleCropper.crop(sourceBitmap, toTransform, realSize, margin, borderWidth);
    }

    @Override
    public boolean equals(Object o) {
        if (o instanceof GlideCircleTransform) {
            GlideCircleTransform other = (GlideCircleTransform) o;
            // The floats are compared with ==, so two defaults of -1 compare equal.
            return margin == other.margin && borderWidth == other.borderWidth;
        }
        return false;
    }

    @Override
    public int hashCode() {
        return Util.hashCode("com.tencent.privaza.framework.common.imageloader.glide.GlideCircleTransform".hashCode(),
                Util.hashCode(Util.hashCode(margin), Util.hashCode(borderWidth)));
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // The key is the class id bytes, then margin as 4 big-endian bytes, then borderWidth's 4
        // float bytes. Changing this order changes every disk cache key.
        messageDigest.update(ByteBuffer.allocate(4).putInt(margin).array());
        messageDigest.update(ByteBuffer.allocate(4).putFloat(borderWidth).array());
    }
}
