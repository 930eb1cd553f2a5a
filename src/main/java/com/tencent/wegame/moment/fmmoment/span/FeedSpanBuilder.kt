/*
 * Builds the styled text shown for feed items, as Android spannable strings. The instance methods
 * put an optional pinned or elite badge image, a coloured owner nickname and the post body
 * together, and also build the warning placeholder and "nick：name" lines. In the companion,
 * buildFormText can first cut the form content down and add a coloured tail. buildContentText then
 * rewrites bracketed video/link/image markup using the form's link_urls, and afterwards turns each
 * #topic# found in the bean's topic_ctx into a clickable topic span. Clickable spans share
 * LinkActionHandler.linkListener, and their SpanArgs "type" (0 link, 1 topic, 2 image) picks the
 * tap action.
 */
package com.tencent.wegame.moment.fmmoment.span

import android.content.Context
import android.graphics.Color
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import androidx.core.content.ContextCompat
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.textaction.LinkClickSpan
import com.tencent.wegame.framework.moment.textaction.SpanArgs
import com.tencent.wegame.moment.MomentColorIds
import com.tencent.privaza.moment.MomentDrawableIds
import com.tencent.privaza.moment.MomentResourceIds
import com.tencent.wegame.moment.fmmoment.GlobalMoment
import com.tencent.wegame.moment.fmmoment.models.BaseForm
import com.tencent.wegame.moment.fmmoment.models.FeedBean
import com.tencent.wegame.moment.fmmoment.models.MarkupTag
import java.util.regex.Pattern
import kotlin.math.min

/**
 * 动态的文字说明
 */
class FeedSpanBuilder(private val context: Context) {

    /**
     * Appends badge, owner name and body in that order; any piece may be empty, so the result can
     * be just the body.
     */
    fun buildFeedText(curContent: CharSequence?, bean: FeedBean, showName: Boolean): CharSequence {
        val content = SpannableStringBuilder()
        content.append(buildBadgeIcon(bean))
        content.append(buildOwnerName(bean, showName))
        if (!curContent.isNullOrEmpty()) {
            content.append(curContent)
        }
        return content
    }

    /**
     * def_msg is used when it is non-empty, otherwise the caller's fallback string; the warning
     * icon always comes first.
     */
    fun buildPlaceholder(empty: String, def_msg: String?): CharSequence {
        val tip = if (TextUtils.isEmpty(def_msg)) empty else def_msg
        val ssb = SpannableStringBuilder()
        ssb.append(buildWarningIcon())
        ssb.append(tip)
        return ssb
    }

    /**
     * The "nick：" label is skipped for an empty nick and the name for null or empty; a non-empty
     * url adds a tappable label whose span uses type 2, so a tap opens the url in the image
     * viewer.
     */
    fun buildNickText(name: CharSequence?, nick: String, url: String? = null): CharSequence {
        val ssb = SpannableStringBuilder()
        if (nick.isNotEmpty()) {
            ssb.append(buildNameLabel(nick))
        }
        if (!name.isNullOrEmpty()) {
            ssb.append(name)
        }
        if (!url.isNullOrEmpty()) {
            val postfix = context.getString(MomentResourceIds.framework_image_click_image)
            ssb.append(buildLinkSpan(postfix, url))
        }
        return ssb
    }


    /**
     * A nonzero top_flag wins over the elite bit. Otherwise bit 1 of essential_code decides: 6
     * (binary 110) shr 1 is 3, and 3 and 1 is 1, so the elite icon is used; 4 gives 2 and 1 = 0,
     * so no badge is added.
     */
    private fun buildBadgeIcon(item: FeedBean): CharSequence {
        val ssb = SpannableStringBuilder()
        val resId = when {
            item.top_flag != 0 -> MomentDrawableIds.icon_feed_top_left
            1 == item.essential_code.shr(1).and(1) -> MomentDrawableIds.icon_feed_elite_left
            else -> 0
        }
        if (resId == 0) {
            return ssb
        }
        // Two spaces: the image span covers only the first character, and the second stays as a
        // gap before the following text.
        ssb.append("  ")
        val span = PaddedImageSpan(context, resId, 0, GlobalMoment.feedIconPadding())
        ssb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    private fun buildWarningIcon(): CharSequence {
        val ssb = SpannableStringBuilder()
        // A single character is appended so the image span has something to replace;
        // ScreenUtils.dp(context, 4f) is passed as the span's last argument.
        ssb.append(" ")
        val span = PaddedImageSpan(context, MomentDrawableIds.icon_warning, 0, ScreenUtils.dp(context, 4f))
        ssb.setSpan(span, 0, 1, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }


    private fun buildOwnerName(item: FeedBean, showName: Boolean): CharSequence {
        val ownerInfo = item.owner_info
        // Returns empty when showName is false or the nick is null or empty;
        // TextUtils.isEmpty(null) is true, so the !! below cannot throw.
        if (TextUtils.isEmpty(ownerInfo?.nick) || !showName) {
            return ""
        }
        val name = "${item.owner_info!!.nick}："
        val nickName = SpannableStringBuilder(name)
        val color = ContextCompat.getColor(context, MomentColorIds.forward_name_color)
        // This span gets only a colour; no args or listener are attached here.
        val span = LinkClickSpan(color)
        nickName.setSpan(span, 0, nickName.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return nickName
    }

    private fun buildNameLabel(nick: String?): CharSequence {
        if (TextUtils.isEmpty(nick)) {
            return ""
        }
        val ssb = SpannableStringBuilder("${nick}：")
        val span = LinkClickSpan(ContextCompat.getColor(context, MomentColorIds.C7))
        ssb.setSpan(span, 0, ssb.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return ssb
    }

    /**
     * An empty label returns empty text; target is stored as given, even null, and type 2 sends
     * taps to the image viewer branch of the listener.
     */
    fun buildLinkSpan(postfixStr: String?, target: String?): CharSequence {
        if (postfixStr.isNullOrEmpty()) {
            return ""
        }
        val span = SpannableString(postfixStr)
        val articleSpan = LinkClickSpan(Color.parseColor("#409ccc"))
        articleSpan.setArgs(SpanArgs().apply {
            put("url", target)
            put("type", 2)
        })
        articleSpan.listener = LinkActionHandler.linkListener
        span.setSpan(articleSpan, 0, span.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return span
    }

    companion object {
        /**
         * With showFoldedText the content is cut at a weighted length of 110 and the full_content
         * string is added as a tail. Otherwise the whole content is kept. A null form gives empty
         * text, which passes through unchanged.
         */
        fun buildFormText(form: BaseForm?, feedBean: FeedBean?, showFoldedText: Boolean): CharSequence? {
            val ssb = SpannableString(form?.content ?: "")
            var text: CharSequence = ssb
            if (showFoldedText) {
                val foldedText = AppUtils.getString(MomentResourceIds.full_content)
                text = truncateWithTail(form?.content, 110, foldedText, "#409ccc")
            }
            return buildContentText(text, form, feedBean)
        }

        fun buildContentText(curText: CharSequence?, form: BaseForm?, feedBean: FeedBean?): CharSequence? {
            // Matches [video|N], [link|N|title] or [image|N|…] up to the first ']' and swallows
            // the whitespace around it, e.g. "see  [link|0|Docs] now" becomes "see" + span "Docs"
            // + "now". Markup is replaced before topics are linked.
            var text = replaceMarkup(curText, form, """\s*\[(video|link|image)\|\d+\|?[\s\S]*?\]\s*""", feedBean)
            text = linkTopics(text, feedBean)
            return text
        }

        private fun linkTopics(text: CharSequence?, feedBean: FeedBean?): CharSequence? {
            var ssb = text
            // Skips entries with empty content or topicid; Pattern.quote makes any regex
            // characters in the topic match literally, so "a+b" only matches "#a+b#".
            feedBean?.topic_ctx?.forEach {
                val content = it.content
                val topicId = it.topicid
                if (content.isNullOrEmpty()) {
                    return@forEach
                } else if (topicId.isNullOrEmpty()) {
                    return@forEach
                }
                val pattern = "#" + Pattern.quote(content) + "#"
                Pattern.compile(pattern)
                // Each pass rebuilds from the previous pass's output; type 1 makes parseMarkup
                // return "topic" tags.
                ssb = replaceMarkup(ssb, null, pattern, feedBean, 1)
            }
            return ssb
        }

        /**
         * Copies the text between matches and replaces each match by the case chosen from its tag
         * type. A null tag or a type with no branch, such as "image", drops the match text. Text
         * with no match is returned whole in a new builder, and empty or null input is returned as
         * is.
         */
        private fun replaceMarkup(text: CharSequence?, form: BaseForm?, regex: String, feedBean: FeedBean?, type: Int = 0): CharSequence? {
            if (text.isNullOrEmpty()) {
                return text
            }
            val ssb = SpannableStringBuilder()
            var matched = false
            val matcher = Pattern.compile(regex).matcher(text)
            var start = 0
            var end = 0
            while (matcher.find()) {
                matched = true
                val markupTag = parseMarkup(matcher.group(0), type)
                start = matcher.start(0)
                // text between the previous match and this one
                ssb.append(text.subSequence(end, start))
                end = matcher.end(0)
                when (markupTag?.type) {
                    "link" -> {
                        // Drops the tag entirely when link_urls is null, the index is out of range
                        // (parse failures give -1) or the url is empty; an empty title falls back
                        // to a string resource.
                        val link = form?.link_urls
                        val index = markupTag.index
                        var url = if (link != null && index >= 0 && index < link.size) {
                            link[index].url
                        } else {
                            ""
                        }
                        if (!url.isNullOrEmpty()) {
                            var title = markupTag.title
                            if (title.isNullOrEmpty()) {
                                title = AppUtils.getString(MomentResourceIds.spanner_builder)
                            }
                            ssb.append(makeLinkSpan(title, url))
                        }
                    }
                    "topic" -> {
                        // The title keeps its surrounding '#', and findTopicId strips them for the
                        // lookup; a topic with no id is kept as plain "#x#" text.
                        val topicId = findTopicId(markupTag.title, feedBean)
                        if (!topicId.isNullOrEmpty()) {
                            var title = markupTag.title
                            if (title.isNullOrEmpty()) {
                                title = AppUtils.getString(MomentResourceIds.spanner_builder_2)
                            }
                            ssb.append(makeTopicSpan(title, topicId, feedBean?.game_id ?: 0L, feedBean?.iid
                                    ?: ""))
                        } else {
                            ssb.append(markupTag.title)
                        }
                    }
                    "video" -> {
                        // Video markup keeps only its title, as plain text with no span.
                        if (!markupTag.title.isNullOrEmpty()) {
                            ssb.append(markupTag.title)
                        }
                    }
                }
            }
            if (matched) {
                // min guards subSequence against an end past the text length.
                ssb.append(text.subSequence(min(end, text.length), text.length))
            } else {
                ssb.append(text)
            }
            return ssb
        }


        /**
         * Weights tab 4, newline 20 and anything else 1, copying characters until the total
         * reaches maxLen. For "a\n" repeated with maxLen 110, five pairs weigh 105, the next 'a'
         * brings 106, and the next newline brings 126, so it is copied and the loop stops. "..."
         * is added whenever the limit is reached, even on the last character, and the coloured
         * tail span has no args or listener.
         */
        fun truncateWithTail(text: CharSequence?, maxLen: Int, tail: String?, tailColor: String): CharSequence {
            val ssb = SpannableStringBuilder()
            if (text.isNullOrEmpty()) {
                return ssb
            }
            var length = 0
            var mayTail = false
            for (c in text) {
                length += when (c) {
                    '\t' -> 4
                    '\n' -> 20
                    else -> 1
                }
                ssb.append(c)
                if (length >= maxLen) {
                    mayTail = true
                    break
                }
            }
            if (mayTail) {
                ssb.append("...")
                if (!tail.isNullOrEmpty()) {
                    val tailText = SpannableStringBuilder(tail)
                    tailText.setSpan(LinkClickSpan(Color.parseColor(tailColor)), 0, tailText.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
                    ssb.append(tailText)
                }
            }
            return ssb
        }

        private fun findTopicId(topic: String?, feedBean: FeedBean?): String? {
            if (topic.isNullOrEmpty()) {
                return null
            }
            // A null topic_ctx gives null; a pair of surrounding '#' is removed, then the first
            // entry whose content is equal supplies the id.
            val contexts = feedBean?.topic_ctx ?: return null
            var real = topic
            if (topic.startsWith("#") && topic.endsWith("#")) {
                real = topic.substring(1, topic.length - 1)
            }
            val topicContext = contexts.firstOrNull { it.content == real } ?: return null
            return topicContext.topicid
        }

        /**
         * For type 0, "[link|3|Guide]" gives type "link", index 3 and title "Guide". "[video|2]"
         * has no second '|', so the index ends at the last ']' and the title is "". A non-numeric
         * index becomes -1. For type 1, a string wrapped in '#' becomes a "topic" tag with the
         * whole string as title; any other input gives null.
         */
        private fun parseMarkup(curMatchStr: String?, type: Int): MarkupTag? {
            val matchString = curMatchStr?.trim() ?: return null
            if (type == 0) {
                val typeStartIndex = matchString.indexOf("[")
                val typeEndIndex = matchString.indexOf("|", startIndex = typeStartIndex)
                val extraType = matchString.substring(typeStartIndex + 1, typeEndIndex)
                val indexEndIndex = matchString.indexOf("|", startIndex = typeEndIndex + 1).let {
                    if (it == -1) {
                        matchString.lastIndexOf("]")
                    } else {
                        it
                    }
                }
                val index = matchString.substring(typeEndIndex + 1, indexEndIndex).toIntOrNull()
                        ?: -1
                val title = matchString.lastIndexOf("]").let {
                    if (it <= indexEndIndex + 1) {
                        ""
                    } else {
                        matchString.substring(indexEndIndex + 1, it)
                    }
                }

                return MarkupTag(extraType, index, title)
            } else if (type == 1) {
                if (matchString.startsWith("#") && matchString.endsWith("#")) {
                    return MarkupTag("topic", 0, matchString)
                }
            }
            return null
        }

        /**
         * Type 0 span with the url; the shared listener opens it as a web page.
         */
        private fun makeLinkSpan(title: CharSequence?, url: String?): SpannableString {
            val string = SpannableString(title)
            val span = LinkClickSpan(Color.parseColor("#f99911"))
            span.setArgs(SpanArgs().apply {
                put("url", url)
                put("type", 0)
            })
            span.listener = LinkActionHandler.linkListener
            string.setSpan(span, 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return string
        }

        /**
         * Type 1 span carrying topicId, gameId and iid, which the listener uses to open the topic
         * detail page and report the tap.
         */
        private fun makeTopicSpan(title: CharSequence?, topicId: String?, gameId: Long, iid: String): SpannableString {
            val string = SpannableString(title)
            val span = LinkClickSpan(Color.parseColor("#f99911"))
            span.setArgs(SpanArgs().apply {
                put("topicId", topicId)
                put("gameId", gameId)
                put("type", 1)
                put("iid", iid)
            })
            span.listener = LinkActionHandler.linkListener
            string.setSpan(span, 0, string.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            return string
        }
    }
}
