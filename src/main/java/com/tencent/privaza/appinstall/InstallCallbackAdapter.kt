/*
 * Supplies empty success and failure handlers; subclasses must still implement onProgress.
 */
package com.tencent.privaza.appinstall

abstract class InstallCallbackAdapter : InstallCallback {
    override fun onInstalled(moduleName: String) {}
    override fun onFailed(moduleName: String, errorCode: Int, error: String) {}
}
