/*
 * Loads font files from the app's fonts asset folder and keeps each loaded Typeface in a static
 * map keyed by the path given. The style variant appends a suffix chosen by the Typeface style
 * constant before the lookup.
 */
package com.tencent.privaza.framework.common.device;

import android.content.Context;
import android.graphics.Typeface;

import java.util.HashMap;

public class FontCache {
    private static HashMap<String, Typeface> typefaceCache = new HashMap<String, Typeface>();

    public static Typeface loadTypefaceAsset(String path, Context context) {
        // The key is the path without the fonts/ prefix, so the same name always maps to the same
        // cache entry.
        Typeface result = typefaceCache.get(path);
        if (result == null) {
            String assetPath = "fonts/" + path;
            try {
                result = Typeface.createFromAsset(context.getAssets(), assetPath);
            } catch (Exception e) {
                // A failed load returns null and stores nothing, so the next call with the same
                // path tries the asset again.
                return null;
            }
            typefaceCache.put(path, result);
        }
        return result;
    }

    public static Typeface loadTypeface(Context context, String name) {
        // A style of -1 matches no case, so the plain name is used with no suffix.
        return loadStyledTypeface(context, name, -1);
    }

    public static Typeface loadStyledTypeface(Context context, String name, int style) {
        String suffix = "";
        switch (style) {
            case Typeface.NORMAL:
                suffix = "-Regular";
                break;
            case Typeface.BOLD:
                suffix = "-Bold";
                break;
            case Typeface.ITALIC:
                suffix = "-Italic";
                break;
            case Typeface.BOLD_ITALIC:
                suffix = "-BoldItalic";
                break;
            default:
                break;
        }

        // For example, name "Name" with Typeface.BOLD loads fonts/Name-Bold.
        return loadTypefaceAsset(name + suffix, context);
    }
}
