/*
 * Callback with no arguments, used for the comment controller's click and view-ready listeners.
 */
package com.tencent.wegame.main.commont_api

interface VoidCallback {
    fun run()
}
