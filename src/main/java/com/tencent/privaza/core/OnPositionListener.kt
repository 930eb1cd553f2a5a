/*
 * Callback that receives a single integer position.
 */
package com.tencent.privaza.core

interface OnPositionListener {
    fun onPosition(position: Int)
}
