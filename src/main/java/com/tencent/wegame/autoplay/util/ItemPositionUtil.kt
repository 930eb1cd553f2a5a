/*
 * Checks where a list item's view sits on the screen. Both checks read the view's top from
 * getLocationOnScreen and add measuredHeight to get its bottom. The centre check compares these
 * edges with half the display height, which is cached after the first read. The visibility check
 * compares them with the list view's own on-screen top and bottom.
 */
package com.tencent.wegame.autoplay.util

import android.content.Context
import android.graphics.Point
import android.os.Build
import android.util.Log
import android.view.View
import android.view.WindowManager

/**
 *
 * 自动播放中与列表item位置等相关的辅助类
 *
 */
object ItemPositionUtil {
    /**
     * Cached full display height in pixels. 0 means it has not been read yet, so a display that
     * reports 0 is queried again on each call.
     */
    private var screenHeight = 0
    // 获取整个屏幕的高度，结果会被缓存
    private fun getScreenHeight(context: Context): Int {
        if (screenHeight == 0) {
            val systemService = context.getSystemService(Context.WINDOW_SERVICE) as WindowManager
            if (systemService == null) {
                return context.resources.displayMetrics.heightPixels
            }
            val point = Point()
            // getRealSize (API 17+) includes the system bars. Older devices use getSize, which can
            // report a smaller, app-usable height.
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.JELLY_BEAN_MR1) {
                systemService.defaultDisplay.getRealSize(point)
            } else {
                systemService.defaultDisplay.getSize(point)
            }
            screenHeight = point.y
        }
        return screenHeight
    }

    // 判断列表元素是否位于屏幕中央
    /**
     * view的上下边界跨过屏幕高度的一半则返回true
     */
    fun isAtScreenCenter(childView: View): Boolean {
        val location = IntArray(2)
        // view距离屏幕顶部的距离
        childView.getLocationOnScreen(location)
        val childViewTop = location[1]
        val childViewBottom = childViewTop + childView.measuredHeight
        // On a 1920px display this is 960. A view spanning 900..1100 counts as centred. A view at
        // 960..1200 does not, because its top must be strictly above the midpoint.
        val screenHeight = getScreenHeight(childView.context) / 2.toFloat()

        return childViewTop < screenHeight && childViewBottom > screenHeight
    }

    /**
     * 超过 listview 可视范围
     * childView 是否不在列表可视区域中
     * floatHeaderHeight 浮层高度
     */
    fun isItemOutOfList(listView: View, childView: View, floatHeaderHeight: Int): Boolean {
        // item 在屏幕上的坐标
        val childArray = IntArray(2)
        childView.getLocationOnScreen(childArray)
        val listViewArray = IntArray(2)
        listView.getLocationOnScreen(listViewArray)
        // 列表view相对屏幕顶端的距离
        val listTop = listViewArray[1]
        // 列表底坐标
        val listBottom = listTop + listView.measuredHeight
        // item显示的上下空间
        val childViewTop = childArray[1]
        val childViewBottom = childArray[1] + childView.measuredHeight

        Log.d("ItemPositionUtil", "isItemOutOfList childViewTop:$childViewTop, childViewBottom:$childViewBottom, listviewTop:$listTop, floatHeaderHeight:$floatHeaderHeight, listviewBottom:$listBottom")

        // Partly visible items count as inside. Only items lying wholly beyond an edge return
        // true.
        return when {
            // 超出列表顶部
            childViewBottom <= listTop + floatHeaderHeight -> true
            // 超出列表底部
            childViewTop >= listBottom -> true
            else -> false
        }
    }
}
