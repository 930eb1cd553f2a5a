/*
 * Turns a King Card order check result into a ToggleCallback state change.
 */
package com.tencent.wegame.player

import com.tencent.wegame.service.business.ToggleCallback
import dualsim.common.IKingCardInterface
import dualsim.common.OrderCheckResult

internal class OrderCheckCallback(private val callback: ToggleCallback) : IKingCardInterface.CheckOrderCallback {
    override fun onFinish(orderCheckResultInfo: OrderCheckResult?) {
        // A null result counts as not King Card, so the callback is always called, with true or
        // false.
        callback.onStateChanged(orderCheckResultInfo != null && orderCheckResultInfo.isKingCard)
    }
}
