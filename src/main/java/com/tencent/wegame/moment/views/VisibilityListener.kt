/*
 * Callbacks ViewFader fires just before its root view appears or disappears.
 */
package com.tencent.wegame.moment.views

interface VisibilityListener {
    fun onShow()
    fun onHide()
}
