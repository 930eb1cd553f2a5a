package app.base.common.util;

/** Helpers for urls as the server gives them. */
public final class UrlUtils {
    private UrlUtils() {
    }

    /** True for a url with no scheme that starts with "//" (it takes the page's scheme). */
    public static boolean isProtocolRelative(String url) {
        return url != null && url.startsWith("//");
    }
}
