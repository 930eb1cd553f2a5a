/*
 * Builds the emoji panel and sets emoji text. getPages splits the two emoji tables into pages once
 * and caches them in pages. init only warms that cache, and createFacePanel reuses it. The panel
 * is a single grid of COLUMNS columns that lists every page's emoji one after another. FaceAdapter
 * maps a flat grid position back to its page, and a tap goes through InsertIntoEditText into the
 * given input. The text setters assign the text unchanged, since the emoji are ordinary
 * characters.
 */
package com.tencent.wegame.face

import android.content.Context
import android.graphics.Color
import android.util.TypedValue
import android.view.Gravity
import android.view.View
import android.view.ViewGroup
import android.widget.EditText
import android.widget.TextView
import androidx.fragment.app.FragmentManager
import androidx.recyclerview.widget.GridLayoutManager
import androidx.recyclerview.widget.RecyclerView
import com.tencent.privaza.face.emoji.Emoji
import com.tencent.privaza.face.emoji.EmojiPage
import com.tencent.privaza.face.emoji2.EmojiCodepointTable
import com.tencent.privaza.face.emoji2.EmojiSequenceTable
import com.tencent.privaza.face.ui.FaceActionListener
import com.tencent.privaza.face.ui.GridSpacingItemDecoration
import com.tencent.wegame.face.api.FaceServiceProtocol

/**
 * The app's FaceServiceProtocol. Its emoji are Unicode characters (the emoji2 tables), so text
 * that holds them shows as it is; the panel types them into an input.
 */
class FaceService : FaceServiceProtocol {

    companion object {
        const val COLUMNS = 7
        /**
         * A page is three rows of the grid: 7 * 3 = 21 emoji.
         */
        const val PAGE_SIZE = COLUMNS * 3
    }

    /**
     * An empty list means the pages are not built yet, so getPages builds them on its first call.
     */
    private var pages: List<EmojiPage> = emptyList()

    override fun init(context: Context) {
        getPages()
    }

    /** The emoji of both tables, PAGE_SIZE to a page, in table order. */
    fun getPages(): List<EmojiPage> {
        if (pages.isEmpty()) {
            val all = EmojiCodepointTable.codepoints.toList() + EmojiSequenceTable.sequences.toList()
            // chunked leaves the remainder on the last page; for example, 50 emoji give pages of
            // 21, 21 and 8, indexed 0, 1 and 2.
            pages = all.chunked(PAGE_SIZE).mapIndexed { index, emojis -> EmojiPage(emojis.toMutableList(), index, PAGE_SIZE) }
        }
        return pages
    }

    override fun createFacePanel(fragmentManager: FragmentManager, container: ViewGroup, editText: EditText): View? {
        val context = container.context
        val panel = RecyclerView(context)
        panel.layoutManager = GridLayoutManager(context, COLUMNS)
        // The 6dp gap between cells is converted to pixels and truncated to a whole number.
        val spacing = TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, 6f, context.resources.displayMetrics).toInt()
        panel.addItemDecoration(GridSpacingItemDecoration(COLUMNS, spacing, true))
        // All pages go to one adapter, which shows them as a single continuous grid.
        panel.adapter = FaceAdapter(getPages(), InsertIntoEditText(editText))
        container.addView(panel, ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT))
        return panel
    }

    override fun setEmojiText(context: Context, textView: TextView, text: CharSequence) {
        textView.text = text
    }

    override fun applyEmojiText(context: Context, textView: TextView, text: CharSequence) {
        // The SPANNABLE buffer lets the spans in text be changed after it is set.
        textView.setText(text, TextView.BufferType.SPANNABLE)
    }

    override fun setFaceText(context: Context, textView: TextView, text: CharSequence) {
        setEmojiText(context, textView, text)
    }

    /** Puts the chosen emoji in place of the input's selection (at its cursor when none). */
    class InsertIntoEditText(@Transient private val editText: EditText) : FaceActionListener {
        override fun onFaceAction(emoji: Emoji, curPage: EmojiPage) {
            val editable = editText.text
            // selectionStart and selectionEnd are -1 when there is no selection, hence the clamp
            // to 0. min and max also handle a backward selection: start 5, end 2 replaces 2..5.
            val start = Math.max(0, Math.min(editText.selectionStart, editText.selectionEnd))
            val end = Math.max(0, Math.max(editText.selectionStart, editText.selectionEnd))
            editable.replace(start, end, emoji.value)
            // The cursor ends after the inserted emoji, counted in UTF-16 units: start 2 plus a
            // value of length 2 puts it at 4.
            editText.setSelection(start + emoji.value.length)
        }
    }

    private class FaceAdapter(private val pages: List<EmojiPage>, private val listener: FaceActionListener) :
        RecyclerView.Adapter<RecyclerView.ViewHolder>() {

        /**
         * The total is counted once, when the adapter is built, so later changes to a page's list
         * are not reflected.
         */
        private val count = pages.sumOf { it.emojis.size }

        override fun getItemCount(): Int = count

        override fun onCreateViewHolder(parent: ViewGroup, viewType: Int): RecyclerView.ViewHolder {
            val view = TextView(parent.context)
            view.gravity = Gravity.CENTER
            view.setTextColor(Color.BLACK)
            view.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24f)
            return object : RecyclerView.ViewHolder(view) {}
        }

        override fun onBindViewHolder(holder: RecyclerView.ViewHolder, position: Int) {
            var index = position
            // Subtracts each page's size until the index falls inside a page; with pages of 21,
            // position 25 skips page 0 and becomes index 4 of page 1.
            val page = pages.first { page ->
                val inPage = index < page.emojis.size
                if (!inPage) index -= page.emojis.size
                inPage
            }
            val emoji = page.emojis[index]
            val view = holder.itemView as TextView
            view.text = emoji.value
            view.setOnClickListener { listener.onFaceAction(emoji, page) }
        }
    }
}
