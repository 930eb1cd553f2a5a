/*
 * Implements PlayerViewController's show and release as empty no-ops for subclasses.
 */
package com.tencent.wegame.service.business

abstract class BaseListener : PlayerViewController {

    override fun show() {

    }

    override fun release() {

    }
}
