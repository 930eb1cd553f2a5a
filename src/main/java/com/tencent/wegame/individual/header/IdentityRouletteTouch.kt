/*
 * Keeps a roulette drag from being taken over by the RecyclerView of scrollParent. On down it
 * disallows interception, and on up or cancel it allows it again. The event always continues to
 * RouletteTouch, so with scrollParent null only the base handling runs.
 */
package com.tencent.wegame.individual.header

import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent

import com.tencent.privaza.datasource.DataSourceView
import com.tencent.privaza.individual.header.roulette.RouletteTouch

class IdentityRouletteTouch(context: Context, attrs: AttributeSet) : RouletteTouch(context, attrs) {
    var scrollParent: DataSourceView? = null
    override fun onTouchEvent(event: MotionEvent): Boolean {
        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                scrollParent?.recyclerView?.requestDisallowInterceptTouchEvent(true)
            }
            MotionEvent.ACTION_CANCEL, MotionEvent.ACTION_UP -> {
                scrollParent?.recyclerView?.requestDisallowInterceptTouchEvent(false)
            }
        }
        return super.onTouchEvent(event)
    }
}
