package com.tencent.wegame.framework.common.view

/**
 * A view told when the finger that pulled its container is lifted.
 */
interface TouchStateListener {
    fun onReleased()
}
