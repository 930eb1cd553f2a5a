/*
 * Throttles exposure reports for a RecyclerView by reacting to both scroll-state changes and child
 * attach events. Starting a drag or attaching a child calls reportExposeIfNeeded, which forwards
 * to the reporter unless the list is settling or the previous call came within 300 ms; reaching
 * idle only restarts that 300 ms window.
 */
package com.tencent.wegame.livestream.home

import androidx.recyclerview.widget.RecyclerView

class ListExposeScrollListener(private val exposeReporter: ListExposeReporter) : RecyclerView.OnScrollListener(),
    RecyclerView.OnChildAttachStateChangeListener {

    private var scrollState: Int = RecyclerView.SCROLL_STATE_IDLE

    private var lastScrollTime: Long = System.currentTimeMillis()

    override fun onScrollStateChanged(recyclerView: RecyclerView, newState: Int) {
        scrollState = newState
        when (newState) {
            RecyclerView.SCROLL_STATE_IDLE -> resetScrollTime()
            RecyclerView.SCROLL_STATE_DRAGGING -> reportExposeIfNeeded()
            RecyclerView.SCROLL_STATE_SETTLING -> Unit
            else -> Unit
        }
    }

    fun reportExposeIfNeeded() {
        val curTime = System.currentTimeMillis()
        if (scrollState != RecyclerView.SCROLL_STATE_SETTLING && curTime - lastScrollTime > 300) {
            exposeReporter.reportExpose()
        }
        // Stamped even when nothing was reported, so a run of calls 100 ms apart reports at most
        // once, since each falls inside the window of the one before.
        lastScrollTime = curTime
    }

    /** A card coming on screen without a drag (the list filled after a load) is reported too. */
    override fun onChildViewAttachedToWindow(view: android.view.View) {
        reportExposeIfNeeded()
    }

    override fun onChildViewDetachedFromWindow(view: android.view.View) {
    }

    fun resetScrollTime() {
        lastScrollTime = System.currentTimeMillis()
    }

}
