/*
 * Handles a URI by showing its text in a short Android toast.
 */
package com.tencent.privaza.datasource;

import android.content.Context;
import android.widget.Toast;

public class DefaultToastShower implements UriHandler{
    @Override
    public void handleUri(Context context, String uri) {
        Toast.makeText(context, uri, Toast.LENGTH_SHORT).show();
    }
}
