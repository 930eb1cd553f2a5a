package com.tencent.wegame.player.uri;

import n.i_2;

public class UriUtils {

    /**
     * A null uri returns defaultValue without calling v().
     */
    public static String uriToStringOrDefault(i_2 uri, String defaultValue) {
        if (uri == null) {
            return defaultValue;
        }
        return uri.v();
    }

    public static String uriToString(i_2 uri) {
        return uriToStringOrDefault(uri, "");
    }

    /**
     * A null string returns null instead of being passed to e().
     */
    public static i_2 parseUri(String uriStr) {
        if (uriStr == null) {
            return null;
        }
        return i_2.e(uriStr);
    }

}
