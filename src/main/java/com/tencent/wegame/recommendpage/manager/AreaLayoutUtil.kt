/*
 * Works out and caches the sizes used by the area manager grid: four columns, the spacing around
 * each icon taken from screen width, and the extra foot height the list needs. The width-based
 * values are computed lazily and stored in fields of this object once positive, so they stay fixed
 * for the life of the process. getGridFootHeight starts from screen height and subtracts the
 * navigation bar, dialog padding, status bar, title, tab and an optional header. It then subtracts
 * the height of the trailing groups and returns the gap that is left, or 0.
 */
package com.tencent.wegame.recommendpage.manager

import android.annotation.SuppressLint
import android.content.Context
import android.os.Build
import android.view.ViewConfiguration
import com.gta.free.cheats.mod.R
import com.tencent.wegame.moment.util.ScreenUtils
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.privaza.recommendpage.manager.protocol.AreaInfo
import lib.base.list.core.adapter.GroupBean
import app.log2.Logger
import com.tencent.privaza.recommendpage.manager.AreaMoreInfo
import com.tencent.privaza.recommendpage.manager.GameAreaManagerActivity

internal object AreaLayoutUtil {
    /**
     * The width math and the row count in getGroupContentHeight both divide by this value.
     */
    private var columnCount = 4
    private var edgePadding = 0
    private var dividedPadding = 0
    private var cellStride = 0
    private var cachedHeight: Int? = null
    private var logTag = "AreaLayoutUtil"

    fun getColumnCount(): Int {
        return columnCount
    }

    fun getDividedPadding(context: Context): Int {
        // A computed value of zero or less is not cached, so it is worked out again on each call.
        if (dividedPadding > 0) {
            return dividedPadding
        }
        // Result is cached once positive. With com.blankj.utilcode.util.ScreenUtils.getScreenWidth()=1080, area_tab_divider=16 and
        // area_item_img_size=48: (1080-32)/4 - 48 = 214, halved to 107.
        dividedPadding = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() -
                2 * context.resources.getDimensionPixelSize(R.dimen.area_tab_divider)) /
                columnCount - context.resources.getDimensionPixelSize(R.dimen.area_item_img_size)
        // Halving splits the spare width of a cell across both sides of the icon. Integer division
        // truncates, so 215 would give 107.
        dividedPadding /= 2
        return dividedPadding
    }

    fun getCellStride(context: Context): Int {
        if (cellStride > 0) {
            return cellStride
        }
        // With the example figures above this is 16 + 107 = 123. It reuses getDividedPadding and
        // its cached value.
        cellStride = context.resources.getDimensionPixelSize(R.dimen.area_tab_divider) + getDividedPadding(context)
        return cellStride
    }

    fun getEdgePadding(context: Context): Int {
        // Unlike getDividedPadding, this divides the full screen width and does not subtract the
        // two tab dividers first.
        if (edgePadding > 0) {
            return edgePadding
        }
        val size = context.resources.getDimensionPixelSize(R.dimen.area_item_img_size)
        // With com.blankj.utilcode.util.ScreenUtils.getScreenWidth()=1080 and area_item_img_size=48: (1080/4 - 48)/2 = 111. AreaMoreItemBinder
        // uses this as side padding.
        edgePadding = (com.blankj.utilcode.util.ScreenUtils.getScreenWidth() / columnCount - size) / 2
        return edgePadding
    }

    @SuppressLint("PrivateApi")
    private fun getMainKeysProperty(): String {
        // Reads a hidden system property through reflection. Any failure, such as a missing class
        // or method or a denied access, is swallowed, and "" is returned.
        if (Build.VERSION.SDK_INT >= 19) {
            try {
                val clazz = Class.forName("android.os.SystemProperties")
                val m = clazz.getDeclaredMethod("get", String::class.java)
                m.isAccessible = true
                return m.invoke(null, "qemu.hw.mainkeys") as String
            } catch (e: Throwable) {
            }
        }
        return ""
    }

    private fun hasNavigationBar(context: Context): Boolean {
        // An id of 0 means the framework does not define this flag. In that case a device without
        // a permanent menu key is assumed to have a navigation bar.
        val id = context.resources.getIdentifier("config_showNavigationBar", "bool", "android")
        if (id != 0) {
            var hasNav = context.resources.getBoolean(id)
            // "1" hides the navigation bar, "0" forces it
            val haveMainKey = getMainKeysProperty()
            if ("1" == haveMainKey) {
                hasNav = false
            } else if ("0" == haveMainKey) {
                hasNav = true
            }
            return hasNav
        } else {
            return !ViewConfiguration.get(context).hasPermanentMenuKey()
        }
    }

    /**
     * Returns 0 when there is no navigation bar, when the dimen resource is missing, or when any
     * exception is thrown and logged.
     */
    private fun getNavigationBarHeight(context: Context): Int {
        try {
            if (hasNavigationBar(context)) {
                val resources = context.resources
                val resourceId =
                    resources.getIdentifier("navigation_bar_height", "dimen", "android")
                if (resourceId > 0) {
                    return resources.getDimensionPixelSize(resourceId)
                }
            }
        } catch (e: Throwable) {
            Logger.error(e)
        }
        return 0
    }

    fun getGridFootHeight(context: Context, isHaveHeader: Boolean, groupBeans: java.util.ArrayList<GroupBean>): Int {
        var headerHeight = 0
        var virtualBarHeight = getNavigationBarHeight(context)
        if (cachedHeight != null) {
            headerHeight = cachedHeight as Int
        } else {
            // Despite its name, this value is the screen height minus the navigation bar.
            val widthWithoutVirtualBar = com.blankj.utilcode.util.ScreenUtils.getScreenHeight() - virtualBarHeight
            val statuBarHeight = UiUtils.getStatusBarHeight(context).toInt()
            val dialogPaddingTop = GameAreaManagerActivity.getDefaultHeight(context)
            val titleHeight = context.resources.getDimensionPixelSize(R.dimen.area_title_height)
            val gridTitleHeight = context.resources.getDimensionPixelSize(R.dimen.area_grid_tab_height)
            // Available height is com.blankj.utilcode.util.ScreenUtils.getScreenHeight() minus the navigation bar, dialog top padding, status
            // bar, title and grid tab heights; a header also removes the control bar, its bottom
            // margin and a gap.
            headerHeight = widthWithoutVirtualBar - dialogPaddingTop - statuBarHeight
            headerHeight -= titleHeight
            headerHeight -= gridTitleHeight
            if (isHaveHeader) {
                // The control bar height and the gap are fixed dp values, converted to pixels for
                // this context.
                val ControlBarHeight = ScreenUtils.dp2px(context, 117f)
                val footGap = ScreenUtils.dp2px(context, 10f)
                headerHeight -= ControlBarHeight
                headerHeight -= context.resources.getDimensionPixelSize(R.dimen.focus_games_framelayout_margin_bottom)
                headerHeight -= footGap

            }
            Logger.d(
                logTag,
                "screenHeight:" + com.blankj.utilcode.util.ScreenUtils.getScreenHeight() + ",virtualBarHeight:"
                        + virtualBarHeight + ", withoutVirtualBarScreenHeight:"
                        + widthWithoutVirtualBar + ",dialogPaddingTop:" + dialogPaddingTop
                        + ", statusBarHeight:" + statuBarHeight + ", titleHeight:"
                        + titleHeight + ", tabHeight:" + gridTitleHeight
            )
        }
        val gameGridContentHeight = getGroupsContentHeight(context, groupBeans)
        Logger.d(logTag, "recycleViewHeight:"
                + headerHeight + ", lastGroupContentHeight:"
                + gameGridContentHeight)
        // For example, headerHeight 1500 with content 900 gives a foot of 600. Content of 1600
        // gives 0, because a negative foot is never returned.
        if (gameGridContentHeight >= headerHeight) {
            return 0
        }
        val recyclerViewHeight = headerHeight - gameGridContentHeight
        Logger.d(logTag, "gridFootHeight :" + recyclerViewHeight
                + ", recycleViewHeight:"
                + headerHeight + ", lastGroupContentHeight:"
                + gameGridContentHeight)
        return recyclerViewHeight
    }

    private fun getGroupsContentHeight(context: Context, groupBeans: java.util.ArrayList<GroupBean>): Int {
        var totalHeight = 0
        // Walks backwards from the end of the list. It adds the height of each AreaMoreInfo row
        // until it reaches the last AreaInfo, adds that group and stops. Groups of other types add
        // nothing, and an empty list gives 0.
        for (index in groupBeans.size - 1 downTo 0) {
            val groupBean = groupBeans[index]
            if (groupBean is AreaInfo) {
                totalHeight += getGroupContentHeight(context, groupBean)
                break
            }
            if (groupBean is AreaMoreInfo) {
                totalHeight += context.resources.getDimensionPixelSize(R.dimen.area_more_height)
                // This divider matches the bottom padding that AreaMoreItemBinder gives its last
                // item.
                if (groupBean.isLastItem) {
                    totalHeight += context.resources.getDimensionPixelSize(R.dimen.area_grid_divider)
                }
            }
        }
        return totalHeight
    }

    private fun getGroupContentHeight(context: Context, areaInfo: AreaInfo): Int {
        var lineCount = 0
        if (areaInfo.areaItemInfos.size > 0) {
            // Rows are counted as (size - 1) / columnCount + 1, e.g. 5 items give 2 rows; an empty group
            // gives 0 rows.
            lineCount = (areaInfo.areaItemInfos.size - 1) / columnCount
            lineCount++
        }
        //icon的高度+icon与name间的padding+name的高度+line的高度
        val imgHeight = (context.resources.getDimensionPixelSize(R.dimen.area_item_img_size)
                + context.resources.getDimensionPixelSize(R.dimen.area_grid_text_margin_top)
                + context.resources.getDimensionPixelSize(R.dimen.T6)
                + context.resources.getDimensionPixelSize(R.dimen.area_grid_divider))
        // Each row is icon + text margin + T6 + divider. The group then adds T4 and two dividers
        // for its title. For example, 5 items with 100px rows, T4 40 and a divider of 8 give 2*100
        // + 56 = 256.
        val contentHeight = lineCount * imgHeight
        val groupContentHeight = (contentHeight
                + context.resources.getDimensionPixelSize(R.dimen.T4)
                + 2 * context.resources.getDimensionPixelSize(R.dimen.area_grid_divider))
        Logger.d(logTag, "getGroupContentHeight lineCount:"
                + lineCount + ", groupContentHeight:" + groupContentHeight
                + ", contentHeight:" + contentHeight
                + " ,griTitleHeight:" + (context.resources.getDimensionPixelSize(R.dimen.T4)
                + 2 * context.resources.getDimensionPixelSize(R.dimen.area_grid_divider)))
        return groupContentHeight
    }
}
