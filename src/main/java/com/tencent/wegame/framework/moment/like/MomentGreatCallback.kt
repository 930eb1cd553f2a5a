package com.tencent.wegame.framework.moment.like

/** Called by a MomentGreatAnimation when it has played. */
fun interface MomentGreatCallback {
    fun onFinish(code: Int, isGreat: Boolean)
}
