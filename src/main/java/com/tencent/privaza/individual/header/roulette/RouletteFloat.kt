/*
 * Sizes and shifts this overlay so its lower edge lands where the roulette circle meets the
 * screen's side edges, measured below the status bar.
 */
package com.tencent.privaza.individual.header.roulette

import android.content.Context
import android.graphics.RectF
import android.util.AttributeSet
import android.view.ViewGroup
import android.widget.FrameLayout
import com.tencent.privaza.framework.common.device.UiUtils

class RouletteFloat(context: Context, attrs: AttributeSet) :
        FrameLayout(context, attrs) {

    private var translationY: Float = 0.toFloat()

    private var arcRect = RectF()

    fun setArcRect(arcRect: RectF) {
        this.arcRect = arcRect

        val w = (arcRect.width()).toDouble()
        val hw = DensityHelper.screenWidth() / 2.0f

        // This is the vertical distance from the circle centre to where the circle crosses the
        // screen edges. With radius 2460 and half width 540 it is 2400, so w/2 - y = 60.
        val y = Math.pow(1.0 * w / 2 * w / 2 - hw * hw, 0.5)

        val statusBarHeight = Math.round(UiUtils.getStatusBarHeight(context))

        val y2 = Math.ceil(arcRect.top + (w / 2 - y)).toFloat() - statusBarHeight

        translationY = y2

        val marginLayoutParams = (layoutParams as? ViewGroup.MarginLayoutParams)
        marginLayoutParams?.let {
            it.topMargin = statusBarHeight
        }

        layoutParams.height = translationY.toInt()

        setTranslationY(translationY)

    }


}
