/*
 * A callback with one boolean result; the login methods accept one, and it may be null.
 */
package com.tencent.wegame.service.business

interface ToggleListener {
    fun onToggle(result: Boolean)
}
