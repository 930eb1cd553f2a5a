// Stand-in for the x5 web view SDK's WebSettings: the platform's android.webkit.WebSettings under the SDK's name.
package com.tencent.smtt.sdk

typealias WebSettings = android.webkit.WebSettings
