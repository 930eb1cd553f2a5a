package app.framework.core.util;

/**
 * Colour values for views. The callers hand in colours already resolved from resources, which pass unchanged.
 */
public class ColorUtils {

    public static int getColor(int color) {
        return color;
    }
}
