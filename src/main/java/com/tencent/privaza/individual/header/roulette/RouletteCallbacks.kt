package com.tencent.privaza.individual.header.roulette

import android.view.View
import android.view.ViewGroup

/** Makes the holder views the roulette binds its tags to. */
interface TagAdapter<T : ItemHolder<*>> {
    fun createHolder(parent: ViewGroup): T
}

/** Told when a person starts turning the roulette by hand. */
interface TouchManuallyListener {
    fun onTouchManually()
}

/** Told which tag a tap on the roulette selected. */
interface FloatViewHandler {
    fun onItemSelected(view: View, value: Any?)
}

/** The panel that opens on a tapped tag: the roulette hands taps to its clickHandler. */
abstract class FloatManager {
    abstract val itemSelectListener: FloatViewHandler

    val clickHandler = ClickHandler()

    inner class ClickHandler {
        fun onItemClick(view: View, value: Any?) {
            itemSelectListener.onItemSelected(view, value)
        }
    }
}

/** Tags shown least often come first. */
class TagComparator : Comparator<TagBean> {
    override fun compare(a: TagBean, b: TagBean): Int = a.count.compareTo(b.count)
}
