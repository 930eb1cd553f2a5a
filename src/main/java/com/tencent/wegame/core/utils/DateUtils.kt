package com.tencent.wegame.core.utils

import java.text.ParseException
import java.text.SimpleDateFormat
import java.util.Date
import java.util.Locale

/**
 * Reads the dates the feed service sends ("2026-12-14 10:30:00", or the day alone).
 */
object DateUtils {
    /** The date the text names, or null when it is missing or in no known form. */
    fun parse(text: String?): Date? {
        if (text.isNullOrEmpty()) return null
        for (pattern in arrayOf("yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd")) {
            try {
                return SimpleDateFormat(pattern, Locale.US).parse(text)
            } catch (e: ParseException) {
            }
        }
        return null
    }
}
