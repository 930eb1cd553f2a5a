/*
 * Replaces the current selection of an Editable with text; an empty selection just inserts at the
 * cursor.
 */
package text.span

import android.text.Editable
import android.text.Selection

fun Editable.replaceSelection(text: CharSequence) {
    var selectionStart = Selection.getSelectionStart(this)
    var selectionEnd = Selection.getSelectionEnd(this)
    // A backward selection has its end before its start; swapping turns 7..3 into 3..7 so replace
    // gets an ordered range.
    if (selectionEnd < selectionStart) {
        selectionEnd = selectionStart.also {
            selectionStart = selectionEnd
        }
    }
    replace(selectionStart, selectionEnd, text)
}
