/*
 * Fills a RecyclerView with 80 rows of randomly assembled styled text for PrefetchAdapter to show.
 * Each row holds itemTextCount lines. Each line joins 10 segments, and each segment is either a
 * colored snippet cut from a string resource or an inline icon. All random choices come from one
 * generator seeded with a fixed value, so a fresh fragment makes the same choices in the same
 * order.
 */
package com.tencent.privaza.moment

import android.os.Bundle
import android.text.SpannableStringBuilder
import android.text.Spanned
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import app.log2.Logger
import com.tencent.wegame.core.appbase.VisibilityAwareFragment
import com.tencent.privaza.framework.common.locale.AppUtils
import com.tencent.wegame.framework.moment.textaction.BaselineImageSpan
import com.tencent.wegame.framework.moment.textaction.LinkClickSpan
import com.tencent.wegame.moment.fmmoment.FeedEventListener
import com.tencent.wegame.moment.fmmoment.MomentContext
import kotlin.random.Random

class PrefetchFragment : VisibilityAwareFragment() {
    private val texts: List<String> = listOf(
            AppUtils.getString(R.string.prefetch_fragment),
            AppUtils.getString(R.string.prefetch_fragment_1),
            AppUtils.getString(R.string.prefetch_fragment_2),
            AppUtils.getString(R.string.prefetch_fragment_3),
            AppUtils.getString(R.string.prefetch_fragment_4),
            AppUtils.getString(R.string.prefetch_fragment_5),
            AppUtils.getString(R.string.prefetch_fragment_6),
            AppUtils.getString(R.string.prefetch_fragment_7),
            AppUtils.getString(R.string.prefetch_fragment_8))
    private val iconIds = listOf(
            R.drawable.icon_user_dev,
            R.drawable.icon_user_online_more,
            R.drawable.icon_user_status_pc_online,
            R.drawable.icon_user_status_offline,
            R.drawable.icon_user_status_mobile_online,
            R.drawable.icon_girl,
            R.drawable.icon_greated,
            R.drawable.icon_hide,
            R.drawable.icon_article_flag,
            R.drawable.icon_live_user_num)
    private val colorIds = listOf(
            R.color.C1,
            R.color.C2,
            R.color.C5,
            R.color.C6,
            R.color.C8,
            R.color.C9,
            R.color.C10,
            R.color.C11,
            R.color.C12,
            R.color.C13)
    /**
     * Bound for the segment choice; buildPrefetchText handles result 0 as text and 1 as an icon.
     */
    private val choices = 2
    private val random = Random(47)
    private lateinit var adapter: PrefetchAdapter

    private fun buildRandomText(): CharSequence {
        val builder = SpannableStringBuilder()
        val text = texts[random.nextInt(texts.size)]
        // Length is 1 to 3, since the upper bound is exclusive.
        val length = random.nextInt(1, 4)
        val begin = random.nextInt(text.length)
        // If the snippet would run past the end, the length characters before begin are taken
        // instead. For a 5-character text, begin 4 and length 3 give 7 > 5, so the result is
        // subSequence(1, 4).
        builder.append(if (begin + length > text.length) text.subSequence(begin - length, begin) else text.subSequence(begin, begin + length))
        // The color span covers the whole snippet; context!! means this may only run while the
        // fragment is attached.
        builder.setSpan(LinkClickSpan(ContextCompat.getColor(context!!, colorIds[random.nextInt(colorIds.size)])), 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    private fun buildRandomIcon(): CharSequence {
        val drawable = context!!.getDrawable(iconIds[random.nextInt(iconIds.size)])!!
        // The image span sizes itself from the drawable's bounds, so they are set to its natural
        // size first.
        drawable.setBounds(0, 0, drawable.intrinsicWidth, drawable.intrinsicHeight)
        val span = BaselineImageSpan(drawable, 1)
        // A single space is the character the image span stands on.
        val builder = SpannableStringBuilder(" ")
        builder.setSpan(span, 0, builder.length, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE)
        return builder
    }

    private fun buildPrefetchText(): CharSequence {
        val builder = SpannableStringBuilder()
        // Each of the 10 segments is a text or an icon with equal chance.
        for (i in 0 until 10) {
            when (random.nextInt(choices)) {
                0 -> builder.append(buildRandomText())
                1 -> builder.append(buildRandomIcon())
            }
        }
        return builder
    }

    override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View? {
        super.onCreateView(inflater, container, savedInstanceState)
        return inflater.inflate(R.layout.fragment_prefetch, container, false)
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        super.onViewCreated(view, savedInstanceState)
        adapter = PrefetchAdapter()
        val items = ArrayList<PrefetchBean>()
        for (i in 0 until 80) {
            val textList = ArrayList<CharSequence>()
            // Uses the same count the adapter reads through getItemTextCount, so each row has one
            // TextView per line.
            repeat(itemTextCount) {
                textList.add(buildPrefetchText())
            }
            items.add(PrefetchBean(i, textList))
        }
        requireView().findViewById<RecyclerView>(R.id.recycler_view).run {
            // Inside run, adapter means the RecyclerView's own property, so the fragment's field
            // needs the qualified this.
            adapter = this@PrefetchFragment.adapter
            layoutManager = LinearLayoutManager(this@PrefetchFragment.context)
        }
        // The adapter's items are still empty here, so no view holder exists yet. The context is
        // in place before setItems and notifyDataSetChanged lead to onCreateViewHolder, which
        // reads it.
        adapter.setMomentContext(MomentContext(requireView().findViewById<RecyclerView>(R.id.recycler_view), adapter, Listener()))
        adapter.setItems(items)
        adapter.notifyDataSetChanged()
    }

    override fun onDestroyView() {
        super.onDestroyView()
    }

    class Listener : FeedEventListener {
        /**
         * Ignores every feed event.
         */
        override fun onEvent(event: String, arguments: Any?) {
        }
    }

    companion object {
        /**
         * Shared by all instances and read by the adapter to size each row's comment container.
         */
        private var itemTextCount = 10
        private val logger = Logger("prefetch_demo")

        fun getItemTextCount(): Int {
            return itemTextCount
        }
    }
}
