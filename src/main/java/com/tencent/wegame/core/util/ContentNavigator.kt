package com.tencent.wegame.core.util

import android.content.Context
import android.os.SystemClock
import android.text.SpannableString
import android.text.Spanned
import android.text.TextUtils
import android.text.style.ClickableSpan
import android.text.style.ForegroundColorSpan
import android.text.style.ImageSpan
import com.tencent.privaza.framework.common.device.DurationFormatter
import com.tencent.privaza.framework.common.device.TimeFormatter
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import java.text.SimpleDateFormat
import java.util.Locale

/**
 * What the feed cards, article pages and comment lists share for showing content: its age and
 * numbers as text, coloured, image and clickable spans, and opening the page a content link names.
 */
object ContentNavigator {
    private const val CLICK_INTERVAL_MS = 500L
    private var lastClickTime = 0L

    /** The age of a content, in seconds, as the feed cards show it ("just now", hours, days, weeks). */
    @JvmStatic
    fun formatTimeAgo(ageSeconds: Long): String = DurationFormatter.formatTimeAgo(0, ageSeconds * 1000)

    /** The age of a content, in seconds: minutes and hours, then the day it was sent. */
    @JvmStatic
    fun formatElapsedTime(ageSeconds: Long): String {
        val now = System.currentTimeMillis() / 1000
        return TimeFormatter.formatRelativeTime(now - ageSeconds, now)
    }

    /** The age of a comment, in seconds (the server's time less the comment's), as the comment lists show it. */
    @JvmStatic
    fun formatTime(ageSeconds: Long): String = formatElapsedTime(ageSeconds)

    /** A date the server sends as epoch seconds or as "yyyy-MM-dd HH:mm:ss", in epoch seconds; 0 when it is neither. */
    @JvmStatic
    fun parseSeconds(date: String?): Long {
        if (date.isNullOrBlank()) return 0
        date.trim().toLongOrNull()?.let { return it }
        return try {
            (SimpleDateFormat("yyyy-MM-dd HH:mm:ss", Locale.ROOT).parse(date.trim())?.time ?: 0L) / 1000
        } catch (e: java.text.ParseException) {
            0
        }
    }

    /** An image url the server may send without its scheme ("//host/path") as one the image loader can fetch. */
    @JvmStatic
    fun formatImageUrl(url: String?): String = when {
        url.isNullOrEmpty() -> ""
        url.startsWith("//") -> "https:$url"
        else -> url
    }

    /** value / divisor with the given number of decimals, e.g. format(875, 2, 10) = "87.50". */
    @JvmStatic
    fun format(value: Int, decimals: Int, divisor: Int): String =
        String.format(Locale.ROOT, "%.${decimals}f", value.toDouble() / divisor)

    /** Opens the page that a content's link names, through the app's page routing. */
    @JvmStatic
    fun open(context: Context?, link: String?): Boolean {
        if (context == null || TextUtils.isEmpty(link)) return false
        return OpenSDK.peekInstance().handle(context, link)
    }

    @JvmStatic
    fun navigate(context: Context?, link: String?): Boolean = open(context, link)

    /** False for a second click within half a second of the last one, so one tap acts once. */
    @JvmStatic
    fun canClick(): Boolean {
        val now = SystemClock.elapsedRealtime()
        if (lastClickTime != 0L && now - lastClickTime < CLICK_INTERVAL_MS) return false
        lastClickTime = now
        return true
    }

    @JvmStatic
    fun colorText(text: CharSequence?, color: Int): CharSequence {
        val spannable = SpannableString(text ?: "")
        spannable.setSpan(ForegroundColorSpan(color), 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    /** One character drawn as the drawable, e.g. an identity badge after a name. */
    @JvmStatic
    fun drawableSpan(context: Context, drawableResId: Int): CharSequence {
        val spannable = SpannableString(" ")
        spannable.setSpan(ImageSpan(context, drawableResId), 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }

    @JvmStatic
    fun clickableText(text: CharSequence?, span: ClickableSpan): CharSequence {
        val spannable = SpannableString(text ?: "")
        spannable.setSpan(span, 0, spannable.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return spannable
    }
}
