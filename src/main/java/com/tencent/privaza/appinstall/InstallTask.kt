package com.tencent.privaza.appinstall

/**
 * One queued request. An empty moduleName makes install() ignore it; callback may be null.
 */
class InstallTask {
    // feature name
    var moduleName: String? = null

    // 结果回调 onInstalled / onFailed
    var callback: InstallCallback? = null
}
