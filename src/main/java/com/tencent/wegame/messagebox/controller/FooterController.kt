package com.tencent.wegame.messagebox.controller

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.viewcontroller.ViewController
import com.tencent.wegame.messagebox.R

/** The row at the end of a message list that says nothing more is to come. */
class FooterController : ViewController() {
    /** True while it stands in a list (added through the list's addController, not removed since). */
    val isAttached: Boolean
        get() = parent?.isShowing == true

    fun isAdded(): Boolean = isAttached

    override fun onContextAttached() {
        super.onContextAttached()
        setContentView(TextView(context).apply {
            setText(R.string.messagebox_no_more)
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    fun setFooterColor(color: Int) {
        contentView.setBackgroundColor(color)
    }
}
