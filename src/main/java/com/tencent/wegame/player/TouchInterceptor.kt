/*
 * Touch hook that may receive a null event and returns a nullable Boolean.
 */
package com.tencent.wegame.player

import android.view.MotionEvent

interface TouchInterceptor {
    fun intercept(ev: MotionEvent?): Boolean?
}
