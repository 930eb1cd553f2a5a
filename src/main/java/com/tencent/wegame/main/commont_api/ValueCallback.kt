/*
 * Callback taking a single value; CommentController uses it for toggle and like events.
 */
package com.tencent.wegame.main.commont_api

interface ValueCallback<P> {
    fun accept(t: P)
}
