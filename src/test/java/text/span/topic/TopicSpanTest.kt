/*
 * Edits text the way the editor does. editor() gives "hi " with a SelectionSpanWatcher over all of
 * it and the caret at the end. text.span.replaceSelection then puts new text in place of the
 * selection. TopicSpan.createSpannable inserts "#name# " with the topic span and a foreground
 * color over the hashes and the name. The tests check which edits drop those spans, where a caret
 * inside a topic ends up, and that collapsing a selection clears a highlight.
 */
package text.span.topic

import android.text.Selection
import android.text.Spannable
import android.text.SpannableStringBuilder
import android.text.style.BackgroundColorSpan
import android.text.style.ForegroundColorSpan
import f.p.a.a.d.spanwatch.SelectionSpanWatcher
import org.junit.Assert.assertEquals
import org.junit.Assert.assertFalse
import org.junit.Assert.assertTrue
import org.junit.Test
import org.junit.runner.RunWith
import org.robolectric.RobolectricTestRunner
import text.span.replaceSelection

/** Topics are marked in edited text by TopicSpan, kept whole by SelectionSpanWatcher. */
@RunWith(RobolectricTestRunner::class)
class TopicSpanTest {
    /** "hi " with the caret at its end, watched as the editor watches its text */
    private fun editor(): SpannableStringBuilder {
        val text = SpannableStringBuilder("hi ")
        // INCLUSIVE_INCLUSIVE keeps the watcher covering text that is later inserted or appended
        // at either end.
        text.setSpan(SelectionSpanWatcher(), 0, text.length, Spannable.SPAN_INCLUSIVE_INCLUSIVE)
        Selection.setSelection(text, text.length)
        return text
    }

    private fun topics(text: Spannable) = text.getSpans(0, text.length, TopicMarker::class.java)

    @Test
    fun insertedTopicIsMarkedInTheText() {
        val text = editor()
        text.replaceSelection(TopicSpan("abc").createSpannable())
        assertEquals("hi #abc# ", text.toString())
        val topic = topics(text).single() as TopicSpan
        assertEquals("abc", topic.name)
        // The span covers "#abc#" at 3..8; "hi " fills 0..2, and the trailing space at 8 lies
        // outside the topic.
        assertEquals(3, text.getSpanStart(topic))
        assertEquals(8, text.getSpanEnd(topic))
        assertEquals(1, text.getSpans(3, 8, ForegroundColorSpan::class.java).size)
    }

    @Test
    fun editingATopicRemovesItsMarksButEditingAroundKeepsThem() {
        val text = editor()
        text.replaceSelection(TopicSpan("abc").createSpannable())
        text.append("more")
        // Inserting "x" at 0 shifts the topic to 4..9, and "more" lands after the space; neither
        // edit touches the topic, so it survives.
        text.insert(0, "x")
        assertEquals(1, topics(text).size)
        // Deleting 6..7 removes the "b" inside the shifted "#abc#", leaving "#ac#" with neither a
        // topic span nor a color span.
        text.delete(6, 7)
        assertEquals("xhi #ac# more", text.toString())
        assertEquals(0, topics(text).size)
        assertEquals(0, text.getSpans(0, text.length, ForegroundColorSpan::class.java).size)
    }

    @Test
    fun caretInsideATopicMovesToTheNearerEdge() {
        val text = editor()
        text.replaceSelection(TopicSpan("abcdef").createSpannable())  // "#abcdef#" at 3..11
        // Caret 5 is 2 from the start at 3 and 6 from the end at 11, so it moves to 3; caret 7 is
        // 4 from each edge.
        Selection.setSelection(text, 5)
        assertEquals(3, Selection.getSelectionEnd(text))
        Selection.setSelection(text, 7)   // a tie goes to the end
        assertEquals(11, Selection.getSelectionEnd(text))
    }

    @Test
    fun collapsingTheSelectionClearsHighlights() {
        val text = editor()
        val topic = TopicSpan("abc")
        text.replaceSelection(topic.createSpannable())
        // The test later counts BackgroundColorSpan, so this is the highlight; setting it as the
        // topic's span and marking the topic active stands for a highlighted topic.
        val highlight = topic.getPendingSpan()
        topic.span = highlight
        topic.isActive = true
        text.setSpan(highlight, 3, 8, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE)
        // First a range selection, then a collapse to a caret at 1; the collapse deactivates the
        // topic and removes the background span but keeps the topic.
        Selection.setSelection(text, 0, 2)
        Selection.setSelection(text, 1)
        assertFalse(topic.isActive)
        assertEquals(0, text.getSpans(0, text.length, BackgroundColorSpan::class.java).size)
        assertTrue(topics(text).isNotEmpty())
    }

    @Test
    fun backwardsSelectionIsReplacedInOrder() {
        val text = editor()
        // Start 2, end 0 makes a backwards selection, yet "hi" is still what gets replaced.
        Selection.setSelection(text, 2, 0)
        text.replaceSelection("yo")
        assertEquals("yo ", text.toString())
    }
}
