/*
 * Pairs the not-focused and focused states with int values 0 and 1.
 */
package com.tencent.privaza.im.bean

enum class FocusType(val value: Int) {
    NOT_FOCUS(0),
    FOCUS(1)
}
