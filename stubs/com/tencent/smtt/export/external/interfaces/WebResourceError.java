// Stand-in for the x5 web view SDK's WebResourceError: the platform's error under the SDK's name.
package com.tencent.smtt.export.external.interfaces;

public interface WebResourceError {
    int getErrorCode();

    CharSequence getDescription();

    static WebResourceError of(android.webkit.WebResourceError error) {
        return new WebResourceError() {
            public int getErrorCode() { return error.getErrorCode(); }
            public CharSequence getDescription() { return error.getDescription(); }
        };
    }
}
