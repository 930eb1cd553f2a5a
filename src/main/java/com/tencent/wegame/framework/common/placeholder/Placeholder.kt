/*
 * Declares a class whose only method throws NullPointerException on every call.
 */
package com.tencent.wegame.framework.common.placeholder

class Placeholder {
    fun value(): Int {
        throw NullPointerException()
    }
}
