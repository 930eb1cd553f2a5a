/*
 * Handles the "newest" option in the sort popup. It switches the header to sort type 1, relabels
 * the anchor, reloads, reports event 13001015 with the new label and closes the popup.
 */
package com.tencent.privaza.comment

import android.view.View
import android.widget.PopupWindow

internal class NewestSortListener(private val sortPopup: SortPopupListener, private val window: PopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Re-selecting newest does nothing: there is no reload or report, and the window stays
        // showing.
        if (sortPopup.header.sortType == 1) return
        sortPopup.header.sortType = 1
        sortPopup.anchor.text = sortPopup.header.context.resources
                .getString(StringResourceIds.comment_category_newst)
        sortPopup.header.reloadComments(sortPopup.header.sortType)
        CommentSortHeader.sendReport(sortPopup.header,
                "13001015", sortPopup.anchor.text as String)
        window.dismiss()
    }
}
