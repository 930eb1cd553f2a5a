package com.tencent.wegame.livestream.home.view.behavior

import android.content.Context

/**
 * The screen's size in pixels, which the live pages size their backgrounds, covers and player
 * images to (the callers name it ViewBehaviorUtils, BehaviorSize and BehaviorHelper too).
 */
object DisplaySizeHelper {
    @JvmStatic
    fun getWidth(context: Context?): Int = context!!.resources.displayMetrics.widthPixels

    @JvmStatic
    fun getHeight(context: Context?): Int = context!!.resources.displayMetrics.heightPixels

    @JvmStatic
    fun screenWidth(context: Context): Int = getWidth(context)

    @JvmStatic
    fun screenHeight(context: Context): Int = getHeight(context)

    @JvmStatic
    fun getCoverWidth(context: Context): Int = getWidth(context)

    @JvmStatic
    fun getCoverHeight(context: Context): Int = getHeight(context)
}
