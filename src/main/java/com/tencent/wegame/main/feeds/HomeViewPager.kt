/*
 * ViewPager whose swipes page only when a touch lies below a game container found among its
 * descendants. onInterceptTouchEvent recomputes the shared touchEnabled flag from each event's y,
 * and onTouchEvent reuses the last value set there. Both catch IllegalArgumentException from the
 * base class, print it and report the event as handled.
 */
package com.tencent.wegame.main.feeds

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import androidx.viewpager.widget.ViewPager
import com.tencent.privaza.main.feeds.FeedsViewIds

class HomeViewPager : ViewPager {
    private var touchEnabled: Boolean = true

    constructor(context: Context, attrs: AttributeSet) : super(context, attrs)

    // Paging is only allowed for touches below the game container.
    private fun updateTouchState(y: Float) {
        val gameContainer: View? = findViewById(FeedsViewIds.game_container)
        if (gameContainer == null) {
            touchEnabled = true
            return
        }
        // Converts the container's bottom into this pager's coordinates by adding each ancestor's
        // top, e.g. bottom 200 in a parent at top 50 gives 250.
        var top = gameContainer.bottom
        var parentView = gameContainer.parent as View
        while (parentView != this && parentView != null) {
            top += parentView.top
            parentView = parentView.parent as View
        }

        if (y <= top) {
            touchEnabled = false
        } else {
            touchEnabled = true
        }
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        try {
            updateTouchState(event.y)
            return touchEnabled && super.onInterceptTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return true
    }

    override fun onTouchEvent(event: MotionEvent): Boolean {
        try {
            return touchEnabled && super.onTouchEvent(event)
        } catch (e: IllegalArgumentException) {
            e.printStackTrace()
        }
        return true
    }
}
