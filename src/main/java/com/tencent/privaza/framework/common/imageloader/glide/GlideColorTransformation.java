/*
 * Glide transformation that center-crops the image, then redraws it into a bitmap of the same size
 * as a rounded rectangle filled through a BitmapShader. When a border width is set, the shape is
 * inset by that width and a stroke in borderColor is drawn on it. Only the TOP and BOTTOM corner
 * types paint extra rectangles, which square off the opposite pair of corners. Corner radius and
 * border width are given in dp and turned into pixels with the system display density. equals,
 * hashCode and the disk cache key all use the same four settings.
 */
package com.tencent.privaza.framework.common.imageloader.glide;

import android.content.Context;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.Shader;

import com.bumptech.glide.load.resource.bitmap.CenterCrop;

import java.security.MessageDigest;

/**
 * 对于非正圆进行裁剪边框
 */
public class GlideColorTransformation extends CenterCrop {
    /**
     * Holds pixels, not dp, once the constructor has run.
     */
    private float cornerRadius = 0;

    //边框（描边）
    private float borderWidth;
    private int borderColor;

    private CornerType cornerType = CornerType.ALL;

    /**
     * Defaults to a 5 dp radius on all corners with no border.
     */
    public GlideColorTransformation(Context context) {
        this(context, 5);
    }

    public GlideColorTransformation(Context context, int dp) {
        this(context, dp, CornerType.ALL);
    }

    public GlideColorTransformation(Context context, int dp, GlideColorTransformation.CornerType cornerType){
        this(context, dp, cornerType, 0, 0);
    }
    /**
     * @param context context
     * @param dp 圆角的大小
     * @param cornerType 切除的角部
     * @param width 边框（描边）宽度
     * @param color 边框（描边）颜色
     */
    public GlideColorTransformation(Context context, int dp, GlideColorTransformation.CornerType cornerType,
                                    float width, int color){
        // At density 3, dp 5 becomes a 15 px radius.
        cornerRadius = Resources.getSystem().getDisplayMetrics().density*dp;
        this.cornerType = cornerType;
        // At density 3, a 1 dp border becomes 3 px; a width of 0 keeps the border off because of
        // the borderWidth > 0 checks.
        this.borderWidth = Resources.getSystem().getDisplayMetrics().density*width;
        this.borderColor = color;

    }

    public enum CornerType {

        ALL,

        TOP_LEFT,
        TOP_RIGHT,
        BOTTOM_LEFT,
        BOTTOM_RIGHT,
        TOP,
        BOTTOM,
        LEFT,
        RIGHT,
    }


    @Override
    protected Bitmap transform(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap toTransform, int outWidth, int outHeight) {
        // CenterCrop first scales and crops to outWidth x outHeight, so the border is applied to
        // the final-size bitmap.
        Bitmap bitmap = super.transform(pool, toTransform, outWidth, outHeight);
        return applyBorder(pool, bitmap);
    }

    private Bitmap applyBorder(com.bumptech.glide.load.engine.bitmap_recycle.BitmapPool pool, Bitmap bitmap) {
        if(bitmap == null){
            return null;
        }

        int docWidth = bitmap.getWidth();
        int docHeight = bitmap.getHeight();

        // The output keeps the source size; the border is drawn inside it. A 100x100 image
        // with a 3 px border asks for 100x100.
        int width = docWidth;
        int height = docHeight;

        // If the pool returns null, a new bitmap of the same size is created below.
        Bitmap output = pool.get(width, height,
                Bitmap.Config.ARGB_8888);

        if(output == null){
            output = Bitmap.createBitmap(bitmap.getWidth(), bitmap.getHeight(), Bitmap.Config.ARGB_8888);
        }

        Canvas canvas = new Canvas(output);

        final Paint paint = new Paint();
        // With CLAMP the shader maps source pixels to the same canvas coordinates, so any shape
        // drawn with this paint shows the matching part of the image.
        paint.setShader(new BitmapShader(bitmap, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP));
        paint.setAntiAlias(true);

        RectF rectF = new RectF(0, 0, bitmap.getWidth(),
                bitmap.getHeight());

        // Example: a 100x100 bitmap with a 3 px border is drawn into the rect (3,3,97,97).
        if(borderWidth > 0){
            RectF lessRect = new RectF(borderWidth, borderWidth,
                    bitmap.getWidth() - borderWidth, bitmap.getHeight() - borderWidth);
            drawShape(canvas, paint,bitmap, lessRect);
        } else{
            drawShape(canvas, paint,bitmap, rectF);
        }
        return output;
    }

    private  void drawShape(Canvas canvas, Paint paint , Bitmap bitmap, RectF rectF){
        RectF bitmapRect = rectF;
        canvas.drawRoundRect(bitmapRect, cornerRadius, cornerRadius, paint);
        Paint paintStroke = new Paint(Paint.ANTI_ALIAS_FLAG);
        // The stroke is centred on the rect edge, so a 3 px stroke on an edge at 3 covers 1.5 to
        // 4.5.
        if(borderWidth > 0){
            paintStroke.setColor(borderColor);
            paintStroke.setStyle(Paint.Style.STROKE);
            paintStroke.setStrokeWidth(borderWidth);
            canvas.drawRoundRect(bitmapRect, cornerRadius, cornerRadius, paintStroke);
        }
        // ALL, LEFT, RIGHT and the four single-corner values add nothing here, so those shapes
        // keep all four corners rounded.
        switch(cornerType) {
            case ALL:
                break;
            case LEFT:
                break;
            case RIGHT:
                break;
            case TOP:
                // Example at 100x100, radius 15, border 3: the stroke rect is (3,21,97,97) and the
                // fill rect is (3,19,97,97), which squares the bottom corners and leaves the top
                // ones rounded.
                RectF topRect = new RectF(borderWidth, cornerRadius + 2 * borderWidth,
                        bitmap.getWidth() - borderWidth, bitmap.getHeight() - borderWidth);
                if(borderWidth > 0){
                    canvas.drawRect(topRect, paintStroke);
                }
                canvas.drawRect(new RectF(borderWidth,borderWidth + cornerRadius + 1,bitmap.getWidth() -
                        borderWidth,bitmap.getHeight() - borderWidth),paint);
                break;
            case BOTTOM:
                // Same example: the stroke rect is (3,3,97,79) and the fill rect is (3,3,97,81),
                // which squares the top corners and leaves the bottom ones rounded.
                RectF bottomRect = new RectF(borderWidth,borderWidth,
                        bitmap.getWidth() - borderWidth, bitmap.getHeight() - cornerRadius -borderWidth*2);
                if(borderWidth > 0){
                    canvas.drawRect(bottomRect, paintStroke);
                }
                canvas.drawRect(new RectF(borderWidth, borderWidth,
                        bitmap.getWidth() - borderWidth, bitmap.getHeight()-cornerRadius -borderWidth -1), paint);
                break;
        }
    }

    @Override
    public void updateDiskCacheKey(MessageDigest messageDigest) {
        // The key is the class name with cornerRadius, borderWidth, borderColor and cornerType
        // appended, for example "...GlideColorTransformation15.0,0.0,0,ALL" for 15 px.
        messageDigest.update(("com.tencent.privaza.framework.common.imageloader.glide" +
                ".GlideColorTransformation"+cornerRadius + "," + borderWidth + "," + borderColor
                + "," + cornerType).getBytes(com.bumptech.glide.load.Key.CHARSET));
    }

    /**
     * Compares the same four settings that go into the cache key, so equal instances share cached
     * results.
     */
    @Override
    public boolean equals(Object o) {
        if (!(o instanceof GlideColorTransformation)) {
            return false;
        }
        GlideColorTransformation other = (GlideColorTransformation) o;
        return cornerRadius == other.cornerRadius && borderWidth == other.borderWidth
                && borderColor == other.borderColor && cornerType == other.cornerType;
    }

    @Override
    public int hashCode() {
        // Hashes the same string as the disk cache key, so equal instances hash equally.
        return ("com.tencent.privaza.framework.common.imageloader.glide.GlideColorTransformation"
                + cornerRadius + "," + borderWidth + "," + borderColor + "," + cornerType).hashCode();
    }
}
