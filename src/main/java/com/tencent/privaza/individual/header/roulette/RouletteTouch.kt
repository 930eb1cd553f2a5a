/*
 * Turns drags on this view into manual rotation of a RouletteLayout, and turns the release into a
 * fling and, for short gestures, a click. attach must run first: it links the layout, shares its
 * layoutRect and sets this view's height to the area's top edge with width matching the parent.
 * Each move becomes an angle; the first small amount is absorbed as slop, and after that the
 * running total divided by speedScale goes to rotateTo. On release, VelocityTracker data passes
 * through RouletteUtils.flingVelocity to start the layout's fling.
 */
package com.tencent.privaza.individual.header.roulette

import android.content.Context
import android.graphics.Rect
import android.graphics.RectF
import android.util.AttributeSet
import android.view.MotionEvent
import android.view.VelocityTracker
import android.view.View
import android.view.ViewConfiguration
import android.view.ViewGroup
import android.widget.FrameLayout
import kotlin.math.abs

open class RouletteTouch(context: Context, attrs: AttributeSet) : View(context, attrs) {
    // region init vars
    private var layout: RouletteLayout? = null
    private var velocityTracker: VelocityTracker? = null

    private var downX = 0f
    private var downY = 0f
    private var lastX = 0f
    private var lastY = 0f

    private var spinAccum = 0f    //转动累计
    private var slopAccum = 0f    //静滑移位

    private var layoutRect = Rect() //布局大小
    private var areaRect = RectF()
    // endRegion

    fun attach(rouletteLayout: RouletteLayout, rect: RectF) {
        layout = rouletteLayout
        areaRect = rect
        // 交互范围与布局View相同
        layoutRect = rouletteLayout.layoutRect

        updateLayout()
    }

    /**
     * Returning true on every action keeps the whole gesture on this view after ACTION_DOWN.
     */
    override fun onTouchEvent(event: MotionEvent): Boolean {
        trackVelocity(event)

        val x = event.x
        val y = event.y

        when (event.action) {
            MotionEvent.ACTION_DOWN -> {
                downX = x
                downY = y
                lastX = x
                lastY = y

                // 重置累计位移
                spinAccum = 0f
                slopAccum = 0f

                // 停止自动转动
                layout?.stopAutoRotate()

                layout?.onManualStart()
            }
            MotionEvent.ACTION_MOVE -> {
                val lastX = lastX
                // The step keeps the sign from moveAngle only when it moves rightward; a zero or
                // leftward step flips it.
                var angle = RouletteUtils.moveAngle(lastX, lastY, x, y, layoutRect).toFloat()
                if (!(x - lastX > 0)) {
                    angle = -angle
                }

                // Moves feed slopAccum until its size reaches slopThreshold, and only later moves
                // rotate the layout. spinAccum 9 turns the layout 9 / 1.8 = 5 degrees past the
                // touch-down angle.
                if (abs(slopAccum) < RouletteConfig.slopThreshold) {
                    // 静滑移位
                    slopAccum += angle
                } else {
                    spinAccum += angle
                    layout?.rotateTo(spinAccum / RouletteConfig.speedScale)
                }

                // Updated on each move, so every step is measured from the previous event, not
                // from the press.
                this.lastX = x
                this.lastY = y
            }
            MotionEvent.ACTION_CANCEL,
            MotionEvent.ACTION_UP -> {
                // Velocity is in px/s. The fling runs on UP and on CANCEL; the click check only on UP.
                velocityTracker?.computeCurrentVelocity(1000)
                val velocityX = event.x
                val velocityY = event.y
                val velocity = velocityTracker?.xVelocity ?: 0f
                val velocity_y = velocityTracker?.yVelocity ?: 0f
                val newVelocity = RouletteUtils.flingVelocity(velocityX, velocityY, velocity, velocity_y, layoutRect)

                onFlingStop()
                layout?.fling(newVelocity.toFloat())

                val distanceX = x - downX
                val distanceY = y - downY
                val distance = Math.pow(distanceX * 1.0 * distanceX + distanceY * distanceY, 0.5)

                val config = ViewConfiguration.get(context)
                val slop = config.scaledTouchSlop
                // Distance is the straight line from the press: a drift of 3 px across and 4 px
                // down gives 5 px, which counts as a tap when scaledTouchSlop is larger.
                if (event.action == MotionEvent.ACTION_UP && distance < slop) {
                    layout?.notifyTouchClick()
                }

                // Recycled after every gesture; trackVelocity obtains a new tracker on the next
                // event.
                velocityTracker?.recycle()
                velocityTracker = null
            }
        }
        return true
    }

    private fun updateLayout() {
        val params = FrameLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT,
                areaRect.top.toInt())
        layoutParams = params
    }

    private fun trackVelocity(event: MotionEvent) {
        if (velocityTracker == null) {
            velocityTracker = VelocityTracker.obtain()
        }
        velocityTracker?.addMovement(event)
    }

    /**
     * Recycles a tracker left by a gesture that never reached UP or CANCEL.
     */
    override fun onDetachedFromWindow() {
        super.onDetachedFromWindow()
        velocityTracker?.recycle()
        velocityTracker = null
    }

    private fun onFlingStop() {}
}
