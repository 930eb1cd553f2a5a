package app.framework.base.util;

/**
 * Number parsing that does not throw.
 */
public class NumberUtils {

    /** The number that the text holds, or 0 when it is null or not a whole number. */
    public static long parseLong(String text) {
        if (text == null) {
            return 0L;
        }
        try {
            return Long.parseLong(text.trim());
        } catch (NumberFormatException e) {
            return 0L;
        }
    }
}
