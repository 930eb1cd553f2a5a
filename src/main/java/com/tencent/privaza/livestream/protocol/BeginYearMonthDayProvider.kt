package com.tencent.privaza.livestream.protocol

/**
 * An entry of the match schedule that belongs to one day: the start of that day, in milliseconds.
 */
interface BeginYearMonthDayProvider {
    val beginYearMonthDayInMS: Long
}
