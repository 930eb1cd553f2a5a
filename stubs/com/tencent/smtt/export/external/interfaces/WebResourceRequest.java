// Stand-in for the x5 web view SDK's WebResourceRequest: the platform's request under the SDK's name.
package com.tencent.smtt.export.external.interfaces;

import android.net.Uri;

import java.util.Map;

public interface WebResourceRequest extends android.webkit.WebResourceRequest {
    static WebResourceRequest of(android.webkit.WebResourceRequest request) {
        return new WebResourceRequest() {
            public Uri getUrl() { return request.getUrl(); }
            public boolean isForMainFrame() { return request.isForMainFrame(); }
            public boolean isRedirect() { return request.isRedirect(); }
            public boolean hasGesture() { return request.hasGesture(); }
            public String getMethod() { return request.getMethod(); }
            public Map<String, String> getRequestHeaders() { return request.getRequestHeaders(); }
        };
    }
}
