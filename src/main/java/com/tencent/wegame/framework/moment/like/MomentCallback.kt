package com.tencent.wegame.framework.moment.like

/** The answer to a like (or other moment request) sent through a MomentFeed: the server's code, or an error. */
interface MomentCallback {
    fun onResult(code: Int, msg: String? = null)

    fun onError(code: Int) {
        onResult(code, null)
    }
}
