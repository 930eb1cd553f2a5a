/*
 * Callback that receives an integer state and whether the operation succeeded.
 */
package com.tencent.privaza.main.individual_api

interface StateListener {
    fun onStateChanged(state: Int, success: Boolean)
}
