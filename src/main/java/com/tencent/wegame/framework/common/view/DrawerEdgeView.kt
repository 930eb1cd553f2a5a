package com.tencent.wegame.framework.common.view

import android.content.Context
import android.util.AttributeSet
import android.view.View
import android.widget.FrameLayout
import androidx.recyclerview.widget.RecyclerView

/**
 * The edge at the end of a horizontal list that opens the list's full page: it shows once the list
 * it is attached to is scrolled to its end (or all of it fits), and a tap on it calls its open
 * listener.
 */
class DrawerEdgeView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0) :
    FrameLayout(context, attrs, defStyleAttr) {

    private var openListener: (() -> Unit)? = null
    private var list: RecyclerView? = null

    private val scrollListener = object : RecyclerView.OnScrollListener() {
        override fun onScrolled(recyclerView: RecyclerView, dx: Int, dy: Int) {
            updateVisibility(recyclerView)
        }
    }

    init {
        setOnClickListener { openListener?.invoke() }
    }

    fun setOnOpenListener(listener: (() -> Unit)?) {
        openListener = listener
    }

    /** Follows recyclerView's scrolling (instead of any list it followed before). */
    fun attachTo(recyclerView: RecyclerView) {
        list?.removeOnScrollListener(scrollListener)
        list = recyclerView
        recyclerView.addOnScrollListener(scrollListener)
        updateVisibility(recyclerView)
    }

    private fun updateVisibility(recyclerView: RecyclerView) {
        visibility = if (recyclerView.canScrollHorizontally(1)) View.INVISIBLE else View.VISIBLE
    }
}
