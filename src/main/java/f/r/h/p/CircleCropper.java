/*
 * Paints a centre-cropped circle of the source into a cleared square, with an optional white ring
 * outside it; the circle's diameter is what size leaves after margin and border on both sides.
 */
package f.r.h.p;

import android.graphics.Bitmap;
import android.graphics.BitmapShader;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Shader;

/**
 * Circle crop for GlideCircleTransform: draws the source, centre-cropped, as a circle into the
 * square target bitmap, inset by margin; a border width above zero rings it in white.
 */
public class CircleCropper {

    public static Bitmap crop(Bitmap target, Bitmap source, int size, int margin, float borderWidth) {
        // A passed target is reused as is; only a missing one is made at size by size.
        if (target == null) {
            target = Bitmap.createBitmap(size, size, Bitmap.Config.ARGB_8888);
        }
        // Clearing to transparent keeps everything outside the circle empty, also in a reused
        // target.
        target.eraseColor(0);
        // A negative border counts as zero; size 100, margin 5 and border 2 give a diameter of 86.
        float inner = size - 2f * margin - 2f * Math.max(borderWidth, 0f);
        // Scaling the shorter side to the diameter crops the longer: a 200x100 source scales by
        // 0.86 to 172x86, and the translation (-36, 7) centres it.
        float scale = inner / Math.min(source.getWidth(), source.getHeight());
        Matrix matrix = new Matrix();
        matrix.setScale(scale, scale);
        matrix.postTranslate((size - source.getWidth() * scale) / 2f, (size - source.getHeight() * scale) / 2f);
        BitmapShader shader = new BitmapShader(source, Shader.TileMode.CLAMP, Shader.TileMode.CLAMP);
        shader.setLocalMatrix(matrix);
        Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
        paint.setShader(shader);
        Canvas canvas = new Canvas(target);
        float centre = size / 2f;
        canvas.drawCircle(centre, centre, inner / 2f, paint);
        if (borderWidth > 0) {
            Paint border = new Paint(Paint.ANTI_ALIAS_FLAG);
            border.setStyle(Paint.Style.STROKE);
            border.setStrokeWidth(borderWidth);
            border.setColor(0xFFFFFFFF);
            // A stroke is centred on its radius, so radius 43 plus 1 with width 2 covers 43 to 45,
            // ending at the margin.
            canvas.drawCircle(centre, centre, inner / 2f + borderWidth / 2f, border);
        }
        return target;
    }
}
