package com.tencent.wegame.core.html5

/** The page's JS callbacks on a page that a web-acceleration session serves; the session client stays with it. */
class SonicJSCallBack(val sessionClient: SonicWebView?) : JsCallback()
