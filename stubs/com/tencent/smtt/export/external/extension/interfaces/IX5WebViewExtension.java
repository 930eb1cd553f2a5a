// Stand-in for the x5 web view SDK's core extension (no served package): what the x5 core adds to a web view.
// The stand-in WebView runs on the platform web view, which has no x5 core, so no web view hands one out.
package com.tencent.smtt.export.external.extension.interfaces;

import com.tencent.smtt.export.external.extension.proxy.ProxyWebViewClientExtension;

public interface IX5WebViewExtension {
    void setWebViewClientExtension(ProxyWebViewClientExtension extension);
}
