/*
 * Receives progress, success and failure events for one module install.
 */
package com.tencent.privaza.appinstall

interface InstallCallback {
    fun onProgress(current: Long,total:Long)
    fun onInstalled(moduleName: String)
    fun onFailed(moduleName: String, errorCode: Int, error: String)
}
