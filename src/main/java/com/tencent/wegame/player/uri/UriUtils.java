/*
 * Converts between UTF-8 ByteString values and Strings, mapping a null input to the given default,
 * to an empty string, or to null.
 */
package com.tencent.wegame.player.uri;

import okio.ByteString;

public class UriUtils {

    public static String uriToStringOrDefault(ByteString uri, String defaultValue) {
        if (uri == null) {
            return defaultValue;
        }
        return uri.utf8();
    }

    public static String uriToString(ByteString uri) {
        return uriToStringOrDefault(uri, "");
    }

    public static ByteString parseUri(String uriStr) {
        if (uriStr == null) {
            return null;
        }
        return ByteString.encodeUtf8(uriStr);
    }

}
