/*
 * Handles the "near" option in the sort popup. It switches the header to sort type 5, relabels the
 * anchor, reloads, reports event 13001015 with the new label and closes the popup.
 */
package com.tencent.privaza.comment

import android.view.View
import android.widget.PopupWindow

internal class NearSortListener(private val sortPopup: SortPopupListener, private val window: PopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Choosing the current sort again returns early, so there is no reload or report and the
        // popup stays open.
        if (sortPopup.header.sortType == 5) return
        sortPopup.header.sortType = 5
        sortPopup.anchor.text = sortPopup.header.context.resources
                .getString(StringResourceIds.comment_category_near)
        sortPopup.header.reloadComments(sortPopup.header.sortType)
        CommentSortHeader.sendReport(sortPopup.header,
                "13001015", sortPopup.anchor.text as String)
        window.dismiss()
    }
}
