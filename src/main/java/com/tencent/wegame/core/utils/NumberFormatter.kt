package com.tencent.wegame.core.utils

import android.text.Html
import com.tencent.privaza.framework.common.device.CountFormatter
import com.tencent.privaza.framework.common.device.DurationFormatter
import java.text.DecimalFormat

/**
 * Counts as the app shows them: below 10000 as they are, from 10000 in units of ten thousand ("w") with at most
 * one decimal (12345 gives "1.2w"); and an article's HTML as the plain text that a title or abstract shows.
 */
object NumberFormatter {

    @JvmStatic
    fun format(count: Int): String = CountFormatter.formatCount(count)

    @JvmStatic
    fun format(count: Long): String = numToFormat(count)

    /** A play or comment count: rounded to the nearest thousand from 10000 on (12500 gives "1.3w"). */
    @JvmStatic
    fun formatPlayCount(count: Int): String = DurationFormatter.formatPlayCount(count)

    @JvmStatic
    fun numToFormat(num: Long): String =
            if (num < 10000) num.toString() else DecimalFormat("#.#").format(num / 10000.0) + "w"

    /** The text of an HTML fragment, without its tags and surrounding blanks. */
    @JvmStatic
    fun format(html: String?): String =
            if (html.isNullOrEmpty()) "" else Html.fromHtml(html, Html.FROM_HTML_MODE_LEGACY).toString().trim()
}
