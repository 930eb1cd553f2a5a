package app.util;

import android.util.Base64;

import java.nio.charset.StandardCharsets;

/**
 * Encodes text for use in a file name: URL-safe Base64 of its UTF-8 bytes, without padding.
 */
public class Encoder {
    public static String encode(String text) {
        return Base64.encodeToString(text.getBytes(StandardCharsets.UTF_8),
                Base64.URL_SAFE | Base64.NO_WRAP | Base64.NO_PADDING);
    }
}
