/*
 * Single no-argument hook to call when an action finishes.
 */
package com.tencent.privaza.moment.fmmoment.helper

interface ActionCallback {
    fun onComplete()
}
