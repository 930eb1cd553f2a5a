/*
 * Keeps an integer bit set for subclasses. addFlag and removeFlag change only the given bits,
 * while setFlag replaces them all.
 */
package com.tencent.privaza.im.chatutil

open class BitFlags {
    var flags:Int = 0;

    fun removeFlag(flag:Int){
        // 取反后按位与,只清除指定的位,不影响其他flags
        flags = flags and  flag.inv()
    }

    fun setFlag(flag:Int){
        flags = flag
    }

    fun addFlag(flag:Int){
        flags = flags or flag
    }

    fun hasFlag(flag:Int): Boolean {
        return flags and  flag  == flag
    }
}
