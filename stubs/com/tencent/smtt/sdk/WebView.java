// Stand-in for the x5 web view SDK's WebView (no served package): the platform's android.webkit.WebView under
// the SDK's name, taking the SDK's client types. With no x5 core here, getX5WebViewExtension() is null, as the
// SDK answers when it runs on the system web view.
package com.tencent.smtt.sdk;

import android.content.Context;
import android.util.AttributeSet;

public class WebView extends android.webkit.WebView {
    public WebView(Context context) {
        super(context);
    }

    public WebView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public WebView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setWebViewClient(WebViewClient client) {
        super.setWebViewClient(client);
    }

    public void setWebChromeClient(WebChromeClient client) {
        super.setWebChromeClient(client);
    }

    public Object getX5WebViewExtension() {
        return null;
    }
}
