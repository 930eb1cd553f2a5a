/*
 * Defines a class with one Int getter and no backing field.
 */
package com.tencent.privaza.main

class IntValueHolder {

    // 取值时总是抛出空指针异常
    fun getValue(): Int {
        throw NullPointerException()
    }
}
