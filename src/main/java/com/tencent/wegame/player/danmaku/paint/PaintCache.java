/*
 * Builds and caches Paint objects for drawing danmaku in six styles: text fill, stroke, underline,
 * border, static-layout text and a hot background. getPaint first gets a string key, which
 * buildPaintKey creates from the danmaku's alpha, flags, colors and widths and which is then
 * stored on the danmaku in a slot for that style. It looks that key up in a per-thread map and
 * only builds and configures a new Paint on a miss. Both the map and the StringBuilder used for
 * keys live in ThreadLocals, so each thread keeps its own cache of at most 48 paints and its own
 * builder without locking.
 */
package com.tencent.wegame.player.danmaku.paint;

import android.graphics.LinearGradient;
import android.graphics.Paint;
import android.graphics.Shader;
import android.graphics.Typeface;
import android.text.TextPaint;

import com.tencent.wegame.player.danmaku.general.DanmakuColorInfo;
import com.tencent.wegame.player.danmaku.general.GeneralDanmaku;

import foundation.runtime.tools.base.log.LogUtil;

import java.util.LinkedHashMap;
import java.util.Map;

public class PaintCache {
    /**
     * Per-thread map from paint key to configured Paint, created lazily by getPaintMap.
     */
    private static final ThreadLocal<LinkedHashMap<String, Paint>> paintMapHolder = new ThreadLocal<>();
    /**
     * Per-thread builder reused by buildPaintKey so that building a key does not allocate a new
     * StringBuilder each time.
     */
    private static final ThreadLocal<StringBuilder> keyBuilderHolder = new ThreadLocal<>();

    /**
     * Returns the cached instance on a hit, so every caller with the same key shares one Paint,
     * and anything a caller changes on it carries over to later danmaku with that key.
     */
    public static Paint getPaint(float textSize, GeneralDanmaku danmaku, DanmakuStyle style) {
        String key = null;
        // Each style reuses a key memoized on the danmaku and builds it only when the slot is
        // still null; Normal and StaticLayout read and write the same text-paint slot.
        switch (style) {
            case StaticLayout:
            case Normal:
                key = danmaku.getTextPaintKey();
                if (key == null) {
                    key = buildPaintKey(textSize, danmaku, style);
                    danmaku.setTextPaintKey(key);
                }
                break;
            case HotBg:
                key = danmaku.getHotBgPaintKey();
                if (key == null) {
                    key = buildPaintKey(textSize, danmaku, style);
                    danmaku.setHotBgPaintKey(key);
                }
                break;
            case Border:
                key = danmaku.getBorderPaintKey();
                if (key == null) {
                    key = buildPaintKey(textSize, danmaku, style);
                    danmaku.setBorderPaintKey(key);
                }
                break;
            case UnderLine:
                key = danmaku.getUnderLinePaintKey();
                if (key == null) {
                    key = buildPaintKey(textSize, danmaku, style);
                    danmaku.setUnderLinePaintKey(key);
                }
                break;
            case Stroke:
                key = danmaku.getStrokePaintKey();
                if (key == null) {
                    key = buildPaintKey(textSize, danmaku, style);
                    danmaku.setStrokePaintKey(key);
                }
                break;
        }
        LinkedHashMap<String, Paint> paintMap = getPaintMap();
        Paint paint = paintMap.get(key);
        // On a hit the danmaku's current alpha is written onto the shared paint, because the
        // memoized key was built from the alpha at that time; HotBg is left alone since its alpha
        // is scaled below.
        if (paint != null) {
            if (style != DanmakuStyle.HotBg) {
                paint.setAlpha(danmaku.getAlpha());
            }
            return paint;
        }

        Paint outPaint = null;
        // Shape styles get a plain Paint, while Normal, StaticLayout and Stroke get a TextPaint.
        if (style == DanmakuStyle.UnderLine || style == DanmakuStyle.Border || style == DanmakuStyle.HotBg) {
            outPaint = new Paint();
        } else {
            outPaint = new TextPaint();
        }

        outPaint.setTextSize(textSize);
        outPaint.setAntiAlias(danmaku.hasAntiAlias());
        switch (style) {
            case HotBg:
                outPaint.setStyle(Paint.Style.FILL);
                outPaint.setColor(danmaku.getHotBgColor());
                break;
            case Border:
                outPaint.setStyle(Paint.Style.STROKE);
                outPaint.setStrokeWidth(danmaku.getBorderWidth());
                outPaint.setColor(danmaku.getBorderColor());
                break;
            case UnderLine:
                outPaint.setStyle(Paint.Style.STROKE);
                outPaint.setStrokeWidth(danmaku.getUnderLineHeight());
                outPaint.setColor(danmaku.getUnderlineColor());
                break;
            case Stroke:
                outPaint.setStyle(Paint.Style.STROKE);
                outPaint.setStrokeWidth(danmaku.getStrokeWidth());
                outPaint.setColor(danmaku.getStrokeColor());
                break;
            default:
                outPaint.setStyle(Paint.Style.FILL);
                outPaint.setColor(danmaku.getTextColor());

                DanmakuColorInfo colorInfo = danmaku.getColorInfo();
                if (colorInfo != null) {
                    final int[] colorArray = colorInfo.getColorArray();
                    if (colorArray != null && !danmaku.isCloseColor()) {
                        // Horizontal gradient from x=0 to the text width with the colors evenly
                        // spaced (null positions); CLAMP repeats the end colors past either edge.
                        // The key includes the colors and the text width, so a different width
                        // gets its own paint.
                        LinearGradient linearGradient = new LinearGradient(0, 0, danmaku.getTextWidth(), 0, colorArray, null, Shader.TileMode.CLAMP);
                        outPaint.setShader(linearGradient);

                        if (style == DanmakuStyle.StaticLayout) {
                            outPaint.setTypeface(Typeface.DEFAULT);
                        }
                    }
                }

                // The shadow sits directly under the text (zero offsets) and uses the shadow width
                // as its blur radius; the key adds the shadow only when the width is above 0,
                // matching this branch.
                if (danmaku.getShadowWidth() > 0) {
                    outPaint.setShadowLayer(danmaku.getShadowWidth(), 0, 0, danmaku.getShadowColor());
                } else {
                    outPaint.clearShadowLayer();
                }
                break;
        }

        if (style == DanmakuStyle.HotBg) {
            // HotBg alpha is scaled by its rate and truncated, e.g. alpha 200 with rate 0.5 gives
            // 100.
            outPaint.setAlpha((int) (danmaku.getAlpha() * danmaku.getHotBgAlphaRate()));
        } else {
            outPaint.setAlpha(danmaku.getAlpha());
        }
        // Inserting may evict the oldest entry once the map holds more than 48 paints.
        paintMap.put(key, outPaint);
        return outPaint;
    }

    /**
     * The common prefix is 'n', then alpha, the anti-alias flag and the quick-draw flag; for
     * example, alpha 255 with anti-alias on begins n255true. Each style then appends its own
     * letter or ordinal, so keys for different styles stay apart.
     */
    private static String buildPaintKey(float textSize, GeneralDanmaku danmaku, DanmakuStyle style) {
        StringBuilder keyBuilder = getKeyBuilder();
        // Clears the reused builder; toString below makes a new String, so keys already returned
        // are not changed when the builder is reused.
        keyBuilder.delete(0, keyBuilder.length());
        keyBuilder.append('n');
        keyBuilder.append(danmaku.getAlpha());
        keyBuilder.append(danmaku.hasAntiAlias());
        keyBuilder.append(danmaku.isQuickDrawEnable());
        switch (style) {
            case HotBg:
                keyBuilder.append("hot");
                keyBuilder.append(danmaku.getHotBgColor());
                break;
            case Border:
                keyBuilder.append("b");
                keyBuilder.append(danmaku.getBorderWidth());
                keyBuilder.append(danmaku.getBorderColor());
                break;
            case UnderLine:
                keyBuilder.append("u");
                keyBuilder.append(danmaku.getUnderLineHeight());
                keyBuilder.append(danmaku.getUnderlineColor());
                break;
            case Stroke:
                keyBuilder.append('s');
                keyBuilder.append(textSize);
                keyBuilder.append(danmaku.getStrokeWidth());
                keyBuilder.append(danmaku.getStrokeColor());
                break;
            default:
                // The ordinal keeps Normal and StaticLayout keys apart, since StaticLayout also
                // sets a typeface when a gradient is applied.
                keyBuilder.append(style.ordinal());
                keyBuilder.append(textSize);
                keyBuilder.append(danmaku.getTextColor());

                if (danmaku.getShadowWidth() > 0) {
                    keyBuilder.append('w');
                    keyBuilder.append(danmaku.getShadowWidth());
                    keyBuilder.append(danmaku.getShadowColor());
                }

                DanmakuColorInfo colorInfo = danmaku.getColorInfo();
                if (colorInfo != null) {
                    final int[] colorArray = colorInfo.getColorArray();
                    if (colorArray != null) {
                        keyBuilder.append('c');
                        for (int color : colorArray) {
                            keyBuilder.append(color);
                        }
                        keyBuilder.append(danmaku.getTextWidth());
                    }
                }

                // The color switch is part of the key because getPaint skips the gradient when it
                // is on, even though the colors are still appended above.
                keyBuilder.append("colorSwitch");
                keyBuilder.append(danmaku.isCloseColor());
                break;
        }

        return keyBuilder.toString();
    }

    /**
     * Lazily creates this thread's builder on first use.
     */
    private static StringBuilder getKeyBuilder() {
        StringBuilder keyBuilder = keyBuilderHolder.get();
        if (keyBuilder == null) {
            keyBuilder = new StringBuilder();
            keyBuilderHolder.set(keyBuilder);
        }
        return keyBuilder;
    }

    /**
     * Lazily creates this thread's paint map on first use.
     */
    private static LinkedHashMap<String, Paint> getPaintMap() {
        LinkedHashMap<String, Paint> widthCache = paintMapHolder.get();
        if (widthCache == null) {
            // Per-thread cache that keeps at most 48 paints, dropping the oldest one
            widthCache = new LinkedHashMap<String, Paint>() {
                @Override
                protected boolean removeEldestEntry(Map.Entry<String, Paint> eldest) {
                    boolean isRemove = size() > 48;
                    // At log level 5 or above every insertion is logged, not only evictions.
                    if (LogUtil.level >= 5) {
                        LogUtil.log("PaintUtils", "removeEldestEntry: size:", size(), ",max:", 48, ",eldest:", eldest);
                    }
                    return isRemove;
                }
            };
            paintMapHolder.set(widthCache);
        }
        return widthCache;
    }

    /**
     * Selects which paint getPaint builds; the ordinal feeds the text paint key, so reordering the
     * constants changes those keys.
     */
    public enum DanmakuStyle {
        Normal, Stroke, UnderLine, Border, StaticLayout, HotBg
    }
}
