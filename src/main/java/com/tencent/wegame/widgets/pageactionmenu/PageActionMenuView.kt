package com.tencent.wegame.widgets.pageactionmenu

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity
import android.widget.LinearLayout
import android.widget.TextView
import com.gta.free.cheats.mod.R

/**
 * The floating menu of a full-screen web page (no action bar): a close button, and a share button
 * shown once the page says what it shares.
 */
class PageActionMenuView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
        LinearLayout(context, attrs) {

    private val shareView = TextView(context)
    private val closeView = TextView(context)

    init {
        orientation = HORIZONTAL
        gravity = Gravity.CENTER_VERTICAL
        shareView.setText(R.string.page_menu_share)
        closeView.setText(R.string.page_menu_close)
        addView(shareView)
        addView(closeView)
        closeView.setOnClickListener { (getContext() as? android.app.Activity)?.finish() }
        shareView.visibility = GONE
    }

    /** Back to the page's first state: the share button waits for the page's share data. */
    fun refresh() {
        shareView.visibility = GONE
        shareView.setOnClickListener(null)
    }

    fun setShareListener(listener: OnClickListener) {
        shareView.setOnClickListener(listener)
    }

    /** Shows the share button. */
    fun show() {
        shareView.visibility = VISIBLE
    }
}
