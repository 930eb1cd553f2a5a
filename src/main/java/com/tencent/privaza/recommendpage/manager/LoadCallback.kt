package com.tencent.privaza.recommendpage.manager

/**
 * One-method callback with no arguments for triggering an action.
 */
interface LoadCallback {
    fun onAction()
}
