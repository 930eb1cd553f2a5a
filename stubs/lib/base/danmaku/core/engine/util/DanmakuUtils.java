package lib.base.danmaku.core.engine.util;

import android.graphics.Paint;

/**
 * Stand-in for the danmaku engine's helpers (the maker's library, which can't be had): the height
 * of one line of text at a text size, as a paint measures it.
 */
public class DanmakuUtils {
    public static float getTextHeight(float textSize) {
        Paint paint = new Paint();
        paint.setTextSize(textSize);
        Paint.FontMetrics metrics = paint.getFontMetrics();
        return metrics.descent - metrics.ascent;
    }
}
