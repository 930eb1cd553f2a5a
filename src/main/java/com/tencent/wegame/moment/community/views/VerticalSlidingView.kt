/*
 * Animates a text change by sliding the new text in from the top, acting as its own factory for
 * the TextSwitcher's TextViews.
 */
package com.tencent.wegame.moment.community.views

import android.content.Context
import android.util.AttributeSet
import android.view.LayoutInflater
import android.view.View
import android.view.animation.AnimationUtils
import android.widget.TextSwitcher
import android.widget.TextView
import android.widget.ViewSwitcher
import com.tencent.wegame.moment.AnimRes
import com.tencent.wegame.moment.LayoutRes

class VerticalSlidingView(context: Context?, attrs: AttributeSet? = null) : TextSwitcher(context, attrs), ViewSwitcher.ViewFactory {
    var last_text:String = ""

    init {
        initFactory()
    }

    private fun initFactory() {
        setFactory(this)
    }

    override fun makeView(): View {
        return LayoutInflater.from(context).inflate(LayoutRes.switch_textview, null) as TextView
    }

    /**
     * The slide-in runs only when the text differs from last_text, so setting the same value again
     * swaps without motion. last_text starts empty, so the first non-empty value animates.
     */
    fun setContent(txt: String) {
        setInAnimation(if (txt != last_text) AnimationUtils.loadAnimation(context, AnimRes.slide_in_top) else null)
        setText(txt)
        last_text = txt
    }
}
