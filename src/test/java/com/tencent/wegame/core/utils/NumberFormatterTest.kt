package com.tencent.wegame.core.utils

import org.junit.Assert.assertEquals
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner

/** Counts show as they are below ten thousand and in units of ten thousand from there; article HTML shows as its text. */
@RunWith(RobolectricTestRunner::class)
class NumberFormatterTest {

    @Test
    fun countsAndArticleText() {
        assertEquals("9999", NumberFormatter.numToFormat(9999))
        assertEquals("1w", NumberFormatter.numToFormat(10000))
        assertEquals("1.2w", NumberFormatter.numToFormat(12345))
        assertEquals("1.2w", NumberFormatter.format(12345))
        assertEquals("1.3w", NumberFormatter.formatPlayCount(12500))
        assertEquals("Patch notes", NumberFormatter.format("<p><b>Patch</b> notes</p>"))
    }
}
