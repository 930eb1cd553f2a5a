/*
 * Opens the sort popup when the header's sort text is tapped. Each click inflates a new window and
 * marks the current sortType's option with a check drawable. It then gives all three options
 * listeners that share this object's header and anchor along with the window, and shows the window
 * beside the anchor.
 */
package com.tencent.privaza.comment

import android.graphics.drawable.ColorDrawable
import android.view.Gravity
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup
import android.widget.PopupWindow
import android.widget.TextView

internal class SortPopupListener(val header: CommentSortHeader, val anchor: TextView) : View.OnClickListener {
    override fun onClick(v: View?) {
        val inflater = LayoutInflater.from(header.context)
        val view = inflater?.inflate(LayoutIdRes.item_comment_catogery_popwindow, null)
        // The last argument makes the window focusable, so it takes input while it is open.
        val window = PopupWindow(view, ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT, true)
        // Setting a background together with isOutsideTouchable lets touches outside the window
        // dismiss it.
        window.setBackgroundDrawable(ColorDrawable())
        window.isTouchable = true
        window.isOutsideTouchable = true
        // 1: newest, 5: near, 6: praise
        when (header.sortType) {
            1 -> view?.findViewById<TextView>(ViewIdRes.popNewst)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.select_right, 0)
            5 -> view?.findViewById<TextView>(ViewIdRes.popNear)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.select_right, 0)
            6 -> view?.findViewById<TextView>(ViewIdRes.popPraist)?.setCompoundDrawablesWithIntrinsicBounds(0, 0, DrawableIds.select_right, 0)
            else -> {
            }
        }
        view?.findViewById<TextView>(ViewIdRes.popNear)?.setOnClickListener(NearSortListener(this, window))
        view?.findViewById<TextView>(ViewIdRes.popNewst)?.setOnClickListener(NewestSortListener(this, window))
        view?.findViewById<TextView>(ViewIdRes.popPraist)?.setOnClickListener(PraiseSortListener(this, window))
        if (!window.isShowing) {
            val imagePosAndSize = ImageInfoParser.computeLocation(anchor, view)
            // Moves the popup 40 pixels left of the computed x, so 300 becomes 260; y is used
            // unchanged.
            val x = imagePosAndSize[0] - 40
            val y = imagePosAndSize[1]
            // START|TOP makes x and y offsets from the top-left of the window the anchor belongs
            // to.
            window.showAtLocation(anchor, Gravity.START or Gravity.TOP, x, y)
        }
    }
}
