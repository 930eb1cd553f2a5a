package com.tencent.privaza.recommendpage.manager

/**
 * Callback that receives the selected position as an integer.
 */
interface PositionListener {

    fun onPositionSelected(position: Int)
}
