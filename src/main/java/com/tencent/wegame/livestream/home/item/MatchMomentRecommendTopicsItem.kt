/*
 * Shows a header row of recommended topics: an optional title and a line of "#topic#" links, on a
 * background chosen from the game id. When both the title and the topic list are empty, the row is
 * hidden; otherwise title and content are shown or hidden separately. buildTopicsText puts a
 * LinkClickSpan on each topic and stores the topic's intent in the span's SpanArgs. The shared
 * TopicClickHandler reads that intent back when a link is clicked, opens it through OpenSDK and
 * reports the click.
 */
package com.tencent.wegame.livestream.home.item

import android.app.Activity
import android.content.Context
import android.graphics.Rect
import android.text.SpannableString
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.text.TextUtils
import android.widget.TextView
import androidx.core.content.ContextCompat
import com.tencent.wegame.framework.common.opensdk.OpenSDK
import com.tencent.wegame.framework.moment.textaction.ExpandableText
import com.tencent.wegame.framework.moment.textaction.LinkClickSpan
import com.tencent.wegame.framework.moment.textaction.SpanArgs
import com.tencent.wegame.framework.moment.textaction.TouchListeners
import com.tencent.wegame.livestream.R
import com.tencent.wegame.livestream.protocol.MatchGame
import com.tencent.wegame.livestream.protocol.MatchMomentRecommendTopicsHeaderBean
import com.tencent.privaza.livestream.reportLiveTabMomentTopicClick
import lib.common.list.adapter.core.DsItem
import lib.common.list.adapter.core.ViewHolder
import org.jetbrains.anko.backgroundResource
import android.view.View

class MatchMomentRecommendTopicsItem(context: Context,
                                     private val bean: MatchMomentRecommendTopicsHeaderBean,
                                     private val gameId: Long) : DsItem(context) {

    /**
     * One handler serves every topic span of this item, since each span carries its own intent in
     * SpanArgs.
     */
    private val clickHandler = TopicClickHandler(context)

    override fun getLayoutId(): Int {
        return R.layout.header_match_moment_recommend_topics
    }

    override fun bindViewHolder(viewHolder: ViewHolder, position: Int) {
        val itemView = viewHolder.itemView
        // The row hides only when both parts are empty; a title with no topics, or topics with no
        // title, still shows.
        if (TextUtils.isEmpty(bean.title) && bean.topics.size == 0) {
            itemView.visibility = View.GONE
        } else {
            itemView.visibility = View.VISIBLE
            itemView.backgroundResource = MatchGame.get(gameId)
            if (TextUtils.isEmpty(bean.title)) {
                itemView.findViewById<TextView>(R.id.match_moment_topics_title).visibility = View.GONE
            } else {
                itemView.findViewById<TextView>(R.id.match_moment_topics_title).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.match_moment_topics_title).text = bean.title
            }

            if (bean.topics.size == 0) {
                itemView.findViewById<TextView>(R.id.match_moment_topics_content).visibility = View.GONE
                // The text is cleared so a reused view does not keep the previous item's spans.
                itemView.findViewById<TextView>(R.id.match_moment_topics_content).text = ""
            } else {
                itemView.findViewById<TextView>(R.id.match_moment_topics_content).visibility = View.VISIBLE
                itemView.findViewById<TextView>(R.id.match_moment_topics_content).text = buildTopicsText()
                // The touch listener comes from TouchListeners and is set again on every bind that
                // has topics.
                itemView.findViewById<TextView>(R.id.match_moment_topics_content).setOnTouchListener(TouchListeners.getTouchListener())
            }
        }
    }

    private fun buildTopicsText(): CharSequence {
        val builder = SpannableStringBuilder()
        // The lambda's bean shadows the outer one and is the current topic. For topics "A" and "B"
        // the result is "#A#  #B#", with two spaces only between topics.
        bean.topics.forEachIndexed { index, bean ->
            if (index > 0) {
                builder.append("  ")
            }
            val topicString = SpannableString("#${bean.text}#")
            val linkClickSpan = LinkClickSpan(ContextCompat.getColor(context, R.color.C3))
            linkClickSpan.spanArgs = SpanArgs()
            // The "intent" key must match the key TopicClickHandler reads.
            linkClickSpan.spanArgs?.put("intent", bean.intent)
            linkClickSpan.clickListener = clickHandler
            // The span covers the whole topic, including both # marks, so a tap anywhere on it
            // counts.
            topicString.setSpan(linkClickSpan, 0, topicString.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
            builder.append(topicString)
        }

        return builder
    }

    /**
     * Nested, not inner, so it holds only the context it is given. That context must be an
     * Activity for the cast at click time.
     */
    class TopicClickHandler(private val context: Context): ExpandableText.ViewClickListener {
        override fun onViewClick(view: View, clickRect: Rect, args: SpanArgs?) {
            // A non-String value under "intent" makes this cast throw.
            var intent = args?.get("intent") as String?
            if (!TextUtils.isEmpty(intent)) {
                OpenSDK.peekInstance().handle(context as Activity, intent!!)
            }
            // The click is reported even when there is no intent to open.
            reportLiveTabMomentTopicClick()
        }
    }
}
