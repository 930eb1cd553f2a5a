/*
 * A callback carrying one boolean state; WGVideoPlayerServiceProtocol.setPlayerListener takes one.
 */
package com.tencent.wegame.service.business

interface ToggleCallback {
    fun onStateChanged(state: Boolean)
}
