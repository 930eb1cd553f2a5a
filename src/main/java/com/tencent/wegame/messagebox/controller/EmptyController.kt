package com.tencent.wegame.messagebox.controller

import android.view.Gravity
import android.view.ViewGroup
import android.widget.TextView
import app.viewcontroller.ViewController

/** The row a message list shows in place of its messages when it has none: a line of text. */
open class EmptyController : ViewController() {
    /** True while it stands in a list (added through the list's addController, not removed since). */
    val isAttached: Boolean
        get() = parent?.isShowing == true

    fun isAdded(): Boolean = isAttached

    override fun onContextAttached() {
        super.onContextAttached()
        setContentView(TextView(context).apply {
            gravity = Gravity.CENTER
            layoutParams = ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        })
    }

    fun setTips(tips: String) {
        (contentView as TextView).text = tips
    }
}
