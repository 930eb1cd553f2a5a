/*
 * A ViewPager that forwards each page selection to at most one PageSelectedListener, through an
 * adapter over the platform's page-change callback.
 */
package com.tencent.wegame.photogallery

import android.content.Context
import android.util.AttributeSet
import androidx.viewpager.widget.ViewPager

/**
 * The gallery's pager: tells its listener the index of each page that becomes selected.
 */
class ImageTouchViewPager @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    ViewPager(context, attrs) {

    interface PageSelectedListener {
        fun onPageSelected(index: Int)
    }

    fun setOnPageSelectedListener(listener: PageSelectedListener?) {
        // Clearing every page-change listener first means only the latest listener is told; it
        // also drops any listener added elsewhere through addOnPageChangeListener.
        clearOnPageChangeListeners()
        // Passing null just leaves the pager with no page-change listeners.
        if (listener == null) return
        addOnPageChangeListener(object : SimpleOnPageChangeListener() {
            override fun onPageSelected(position: Int) {
                listener.onPageSelected(position)
            }
        })
    }
}
