/*
 * Callback that receives an event's integer code, message text and success flag.
 */
package com.tencent.wegame.service.business

interface EventCallback {

    fun onEvent(code: Int, msg: String, success: Boolean)

}
