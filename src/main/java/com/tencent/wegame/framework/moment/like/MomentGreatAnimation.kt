package com.tencent.wegame.framework.moment.like

/** The animation a like plays on its views; it calls the callback back when it ends. */
interface MomentGreatAnimation {
    fun play(callback: MomentGreatCallback?, isGreat: Boolean, count: Int)
}
