/*
 * Handles the "praise" option in the sort popup. It switches the header to sort type 6, relabels
 * the anchor, reloads, reports event 13001015 with the label and closes the popup.
 */
package com.tencent.privaza.comment

import android.view.View
import android.widget.PopupWindow

internal class PraiseSortListener(val sortPopup: SortPopupListener, val window: PopupWindow) : View.OnClickListener {
    override fun onClick(v: View?) {
        // Early return when already 6 keeps the popup open and avoids a redundant reload.
        if (sortPopup.header.sortType == 6) return
        sortPopup.header.sortType = 6
        sortPopup.anchor.text = sortPopup.header.context.resources
                .getString(StringResourceIds.comment_category_praist)
        sortPopup.header.reloadComments(sortPopup.header.sortType)
        CommentSortHeader.sendReport(sortPopup.header,
                "13001015", sortPopup.anchor.text as String)
        window.dismiss()
    }
}
