/*
 * Glide transformation that crops the centre square of the source and paints it as a circle
 * through a shader, with a stroked ring on top when the width is above 0. equals, hashCode and
 * updateDiskCacheKey are all built from the colour and the width, so a different ring is cached
 * separately.
 */
package com.tencent.wegame.framework.common.imageloader.glide;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

import com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool;
import com.bumptech.glide.load.resource.bitmap.BitmapTransformation;

import java.nio.ByteBuffer;
import java.nio.charset.Charset;
import java.security.MessageDigest;

/**
 * Crops an image to a circle inside a ring of the given colour and width (in pixels).
 */
public class CircleBorderTransformation extends BitmapTransformation {

    /**
     * The class name's bytes identify this transformation inside the disk cache key.
     */
    private static final byte[] ID_BYTES = CircleBorderTransformation.class.getName().getBytes(Charset.forName("UTF-8"));

    private final int borderColor;
    private final float borderWidth;

    /**
     * The context is not kept.
     */
    public CircleBorderTransformation(Context context, int borderColor, float borderWidth) {
        this.borderColor = borderColor;
        this.borderWidth = borderWidth;
    }

    public CircleBorderTransformation(Context context, int borderColor, int borderWidth) {
        this(context, borderColor, (float) borderWidth);
    }

    @Override
    protected Bitmap transform(BitmapPool pool, Bitmap source, int outWidth, int outHeight) {
        int size = Math.min(source.getWidth(), source.getHeight());
        Bitmap target = pool.get(size, size, Bitmap.Config.ARGB_8888);
        // A pooled bitmap may still hold old pixels, so it is cleared to transparent first.
        target.eraseColor(0);
        Matrix matrix = new Matrix();
        // Centres the source over the square: for a 200x100 source, size is 100 and the offset is
        // (-50, 0), so the middle 100 columns are kept.
        matrix.setTranslate((size - source.getWidth()) / 2f, (size - source.getHeight()) / 2f);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(target);
        float centre = size / 2f;
        // The image circle is shrunk by the border width: size 100 with border 4 gives radius 46.
        canvas.drawCircle(centre, centre, centre - borderWidth, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(borderColor);
            // The stroke is centred on radius 48, so a width of 4 covers 46 to 50, meeting the
            // image edge and the bitmap edge.
            canvas.drawCircle(centre, centre, centre - borderWidth / 2f, border);
        }
        return target;
    }

    @Override
    public boolean equals(Object o) {
        return o instanceof CircleBorderTransformation && ((CircleBorderTransformation) o).borderColor == borderColor
                && ((CircleBorderTransformation) o).borderWidth == borderWidth;
    }

    @Override
    public int hashCode() {
        return (getClass().getName().hashCode() * 31 + borderColor) * 31 + Float.floatToIntBits(borderWidth);
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        messageDigest.update(ID_BYTES);
        // Eight bytes hold the int colour (4) followed by the float width (4).
        messageDigest.update(ByteBuffer.allocate(8).putInt(borderColor).putFloat(borderWidth).array());
    }
}
