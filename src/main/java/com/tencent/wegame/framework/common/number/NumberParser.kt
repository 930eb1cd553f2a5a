package com.tencent.wegame.framework.common.number

/**
 * Parser for numbers represented as strings in String. For example, "35" -> 35.
 */
object NumberParser {
    @JvmStatic
    fun parseInt(value: String): Int {
        // Non-numeric, blank or out-of-range input yields 0, e.g. "abc" -> 0.
        return value.toIntOrNull() ?: 0
    }

    @JvmStatic
    fun parseLong(value: String): Long {
        return value.toLongOrNull() ?: 0
    }
}
