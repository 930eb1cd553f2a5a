/*
 * Logs each MotionEvent passed to logTouchEvent with three things: its movement since the previous
 * event and since the gesture's ACTION_DOWN, the chain of ViewGroups holding the touch, and the
 * nested-scroll parents above the deepest of them. findTouchTargets walks down from rootView
 * through each group's first touch target. findNestedScrollRecords then walks up through the
 * parents stored in each NestedScrollingChildHelper. Both read private fields through
 * ReflectUtils, and a failed read either ends the walk or leaves a null. downPoint and lastPoint
 * carry state between calls, so events must arrive in order.
 */
package com.tencent.wegame.widgets.nestedscroll

import android.util.Log
import android.view.MotionEvent
import android.view.View
import android.view.ViewGroup
import android.view.ViewParent

import androidx.core.view.NestedScrollingChildHelper
import androidx.core.view.ViewCompat

import androidx.core.view.NestedScrollingChild

import kotlin.math.roundToInt

/**
 * 嵌套滑动状态探测器
 *
 * 使用方式，如果要探测 Activity.onTouchEvent 方法中的 MotionEvent 日志
 *
 * ```
 * val tracer = NestedScrollTracer(window.decorView, "aaa")
 * override fun onTouchEvent(ev: MotionEvent): Boolean {
 *     tracer.logTouchEvent(ev)
 *     return super.onTouchEvent(ev)
 * }
 * ```
 */
class NestedScrollTracer(private val rootView: View, private val tag: String) {

    /**
     * Rounded point of the last ACTION_DOWN. It stays null until one is seen, and until then tdx
     * and tdy log as 0.
     */
    private var downPoint: IntArray? = null
    /**
     * Rounded point of the previous logged event. It is cleared on ACTION_DOWN, so the down
     * event's own dx and dy are 0.
     */
    private var lastPoint: IntArray? = null

    fun logTouchEvent(ev: MotionEvent) {
        // Read on every call before any state changes, so the records describe the hierarchy as it
        // stands when the event arrives.
        val touchTargets = findTouchTargets(rootView)
        // The walk starts from the deepest touch target found in the dispatch chain.
        // The 0 is ViewCompat.TYPE_TOUCH.
        val nestedScrollRecordsBefore = findNestedScrollRecords(touchTargets.lastOrNull(), 0)
        val x = ev.x.roundToInt()
        val y = ev.y.roundToInt()
        if (ev.action == MotionEvent.ACTION_DOWN) {
            Log.d(tag, "====================================== new gesture (${ev.x}, ${ev.y}) ======================================")
            downPoint = intArrayOf(x, y)
            lastPoint = null
        }

        // When no earlier point exists, the current point is used, giving 0. Example: a down at
        // (100, 200) logs dx=0 tdx=0. A move to (103, 190) then logs dx=3 dy=-10 tdx=3 tdy=-10,
        // and a move to (105, 190) logs dx=2 dy=0 tdx=5 tdy=-10.
        Log.d(
            tag, "${MotionEvent.actionToString(ev.action)} " +
                    "dx=${x - (lastPoint?.get(0) ?: x)} dy=${y - (lastPoint?.get(1) ?: y)} " +
                    "tdx=${x - (downPoint?.get(0) ?: x)} tdy=${y - (downPoint?.get(1) ?: y)}"
        )
        // The groups from rootView downward, joined by arrows. The next line repeats the last one
        // alone, because the record walk starts from it.
        Log.d(tag, "    ${touchTargets.joinToString(" -> ", transform = View::toSimpleString)}")
        Log.d(tag, "    ......${touchTargets.lastOrNull()?.toSimpleString()}")
        nestedScrollRecordsBefore.forEach {
            Log.d(tag, "          $it")
        }
        // Saved after logging, so the next event's dx and dy measure from this one.
        lastPoint = intArrayOf(x, y)
    }

    companion object {
        /**
         * Only ViewGroups enter the list. The loop stops, without adding it, at a child that is
         * not a ViewGroup, or at null when there is no touch target or the read fails. A
         * non-ViewGroup rootView gives an empty list, and logTouchEvent then finds no records.
         */
        private fun findTouchTargets(touchTarget: View): List<View> {
            val list = mutableListOf<View>()
            var touchTarget: View? = touchTarget
            while (touchTarget is ViewGroup) {
                list.add(touchTarget)

                touchTarget = try {
                    // Only the child of the first touch target is followed, so one branch is
                    // traced per level.
                    ReflectUtils.reflect(touchTarget).field("mFirstTouchTarget").field("child").get<View>()
                } catch (e: Exception) {
                    null
                }
            }
            return list
        }

        /**
         * @param type ViewCompat#TYPE_TOUCH or ViewCompat#TYPE_NON_TOUCH
         */
        private fun findNestedScrollRecords(view: View?, type: Int): List<NestedScrollRecord> {
            var view: View? = view
            val list = mutableListOf<NestedScrollRecord>()
            // Walks upward through the parents stored in each view's helper. It stops when the
            // view is not a NestedScrollingChild or has no helper.
            while (view is NestedScrollingChild) {
                // The helper is found by its type, not by a field name. When none is found, the
                // walk stops before this view adds a record.
                val helper: NestedScrollingChildHelper = try {
                    ReflectUtils.reflect(view).type(NestedScrollingChildHelper::class.java).get<NestedScrollingChildHelper>()
                } catch (e: Exception) {
                    null
                } ?: break
                // type selects which of the helper's two parent fields is read. A null parent adds
                // no record and ends the loop.
                val parentView = try {
                    if (type == ViewCompat.TYPE_TOUCH) {
                        ReflectUtils.reflect(helper).field("mNestedScrollingParentTouch").get<ViewParent>()
                    } else {
                        ReflectUtils.reflect(helper).field("mNestedScrollingParentNonTouch").get<ViewParent>()
                    }
                } catch (e: Exception) {
                    null
                }
                // A failed read stores null in the record, and it then prints as consumed=null.
                val consumed = try {
                    ReflectUtils.reflect(helper).field("mTempNestedScrollConsumed").get<IntArray>()
                } catch (e: Exception) {
                    null
                }

                parentView?.let { list.add(NestedScrollRecord(it, consumed)) }
                // A parent that is not a View ends the walk after its record. A View parent that
                // is not a NestedScrollingChild ends it at the next loop check.
                view = parentView as? View
            }
            return list
        }
    }

}
