/*
 * Base view for sideways-scrolling roulette items: callers run inflate2 once, then bindTagBean,
 * which keeps the TagBean and hands its bean, cast to T, to the subclass's bindData.
 */
package com.tencent.privaza.individual.header.roulette

import android.content.Context
import android.view.LayoutInflater
import android.view.ViewGroup
import android.widget.FrameLayout
import androidx.annotation.LayoutRes

/**
 * 左右滚动的View基类
 *
 */
abstract class ItemHolder<T>(context: Context) : FrameLayout(context) {


    /**
     * Inflates the subclass layout into this view itself, gives it wrap-content size, then calls
     * onLayoutInflated so subclasses can find their child views.
     */
    fun inflate2() {
        LayoutInflater.from(context).inflate(getLayoutId(), this, true)
        layoutParams = FrameLayout.LayoutParams(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT)
        onLayoutInflated()
    }

    open fun onLayoutInflated() {}

    var tagBean: TagBean? = null
    var trackNo: Int = 0

    fun bindTagBean(tagBean: TagBean) {
        this.tagBean = tagBean

        bindData(tagBean.bean as T)
    }


    @LayoutRes
    abstract fun getLayoutId(): Int

    abstract fun bindData(t: T)

    var trackIndex: Int = 0


    var angle: Double = 0.0

    var radius = 0.0

    var beginAngle = 0.0

}
