// Stand-in for the x5 web view SDK's ValueCallback: the platform's android.webkit.ValueCallback under the SDK's name.
package com.tencent.smtt.sdk;

public interface ValueCallback<T> extends android.webkit.ValueCallback<T> {
}
