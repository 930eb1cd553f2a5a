/*
 * A LinearLayout that can be dragged downward to dismiss. onInterceptTouchEvent records the press
 * position and claims the gesture once it moves down past the touch slop while the callback allows
 * swiping. onTouchEvent then moves the layout by the drag distance. On release it either springs
 * the content back or asks the callback to dismiss. startY is the shared state: 0 means no gesture
 * is being tracked.
 */
package com.tencent.privaza.core.appbase

import android.animation.ObjectAnimator
import android.content.Context
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.View
import android.view.ViewConfiguration
import android.view.animation.AnticipateOvershootInterpolator
import android.widget.LinearLayout
import com.tencent.wegame.core.IdRes

class VerticalSwipeLinearLayout(context: Context, attrs: AttributeSet) : LinearLayout(context, attrs) {

    /**
     * Minimum downward travel, in pixels, before the gesture is claimed.
     */
    private val touchSlop: Int
    private var startY: Float = 0.toFloat()
    private var swipeCallback: SwipeDismissListener? = null

    init {
        val config = ViewConfiguration.get(context)
        touchSlop = config.scaledTouchSlop
    }

    private fun finishSwipe(event: MotionEvent?) {
        // Only releases below the starting point act. Example: on a 2000px screen the threshold is
        // 500px. A release 300px down animates the child with id commentContentLayout from 300
        // back to 0 over 250 ms, while a release 600px down calls dismiss.
        if (startY > 0 && event!!.rawY > startY) {
            if (event.rawY - startY < resources.displayMetrics.heightPixels / 4) {   //没超过屏幕四分之一，弹回去
                val animator2 = ObjectAnimator.ofFloat(findChildView(IdRes.commentContentLayout), "translationY", event.rawY - startY, 0f)
                animator2.interpolator = AnticipateOvershootInterpolator()
                animator2.duration = 250
                animator2.start()
            } else {//否则关闭界面
                swipeCallback?.dismiss()
            }
        }
    }

    private fun followTouch(event: MotionEvent?) {
        // Upward drags clamp to 0, so the layout never rises above its resting place.
        if (startY > 0) {
            val translation = event!!.rawY - startY
            translationY = if (translation < 0) {
                0f
            } else {
                translation
            }
        }
    }

    fun isSwipeEnabled(): Boolean {
        // Returns false when no callback is set.
        return swipeCallback?.allowsSwipe() ?: false == true
    }

    override fun onInterceptTouchEvent(event: MotionEvent): Boolean {
        when (event.actionMasked) {
            MotionEvent.ACTION_DOWN -> {
                // Raw screen coordinates are used so that this view's own translation does not
                // shift the readings.
                startY = event.rawY
            }
            MotionEvent.ACTION_MOVE -> {
                // Example: slop 24, press at 500, move to 530; 30 > 24, so the gesture is
                // intercepted if swiping is allowed, and later events go to onTouchEvent.
                return event.rawY - startY > touchSlop && isSwipeEnabled()
            }
            MotionEvent.ACTION_UP -> startY = 0f;
            MotionEvent.ACTION_CANCEL -> startY = 0f;
            else -> return false
        }
        return false
    }

    override fun onTouchEvent(event: MotionEvent?): Boolean {
        // Drag handling runs first; the normal LinearLayout handling then supplies the return
        // value.
        handleTouch(event)
        return super.onTouchEvent(event)
    }

    fun setSwipeCallback(swipeCallback: SwipeDismissListener) {
        this.swipeCallback = swipeCallback
    }

    private fun handleTouch(event: MotionEvent?) {
        if (event == null || !isSwipeEnabled()) {
            return
        }

        when {
            event.action == MotionEvent.ACTION_CANCEL || event.action == MotionEvent.ACTION_UP -> {
                // finishSwipe runs before the reset because it still needs the start point.
                finishSwipe(event)
                startY = 0f
            }
            event.action == MotionEvent.ACTION_DOWN -> {
            }//ignored
            else -> {
                followTouch(event)
            }
        }
    }

    private var cachedViews: HashMap<Int, View?>? = null

    /**
     * Same id cache as the activity's: null results are looked up again on the next call.
     */
    fun findChildView(id: Int): View? {
        if (cachedViews == null) {
            cachedViews = HashMap()
        }
        var v = cachedViews!![id]
        if (v == null) {
            v = findViewById(id)
            cachedViews!![id] = v
        }
        return v
    }
}
