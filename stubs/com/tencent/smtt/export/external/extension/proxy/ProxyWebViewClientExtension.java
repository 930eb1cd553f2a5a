// Stand-in for the x5 web view SDK's client extension base (no served package): the x5 core's scroll and touch
// callbacks, which it hands on to the web view's callback client. No x5 core runs here to call it.
package com.tencent.smtt.export.external.extension.proxy;

public class ProxyWebViewClientExtension {
}
