/*
 * PlayerController that accepts a TouchInterceptor, which may be null.
 */
package com.tencent.wegame.player

interface TouchablePlayer : PlayerController {
    fun setTouchInterceptor(interceptor: TouchInterceptor?)
}
