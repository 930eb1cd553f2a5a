// Stand-in for the x5 web view SDK's WebSettings: the platform's android.webkit.WebSettings under the SDK's name.
package com.tencent.smtt.sdk

typealias WebSettings = android.webkit.WebSettings

private val appCacheMaxSizes = java.util.WeakHashMap<WebSettings, Long>()

/** The SDK's app-cache size limit. The platform web view has no app cache any more (API 33), so it is only kept. */
var WebSettings.appCacheMaxSize: Long
    get() = appCacheMaxSizes[this] ?: 0L
    set(value) {
        appCacheMaxSizes[this] = value
    }
