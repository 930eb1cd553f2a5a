package com.tencent.wegame.messagebox.controller

import com.tencent.wegame.messagebox.R

/** The row at the end of a message list that says nothing more is to come: EmptyController's row with that line. */
class FooterController : EmptyController() {
    override fun onContextAttached() {
        super.onContextAttached()
        setTips(context.getString(R.string.messagebox_no_more))
    }

    fun setFooterColor(color: Int) {
        contentView.setBackgroundColor(color)
    }
}
