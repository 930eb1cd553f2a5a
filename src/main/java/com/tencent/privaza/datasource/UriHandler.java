/*
 * Callback that takes an Android Context and a URI string and returns nothing.
 */
package com.tencent.privaza.datasource;

import android.content.Context;

public interface UriHandler {
    void handleUri(Context context, String uri);
}
