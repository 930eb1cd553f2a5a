/*
 * Derives one circle from the screen width and config radii and builds three concentric track
 * rectangles around it. bindChildren passes that same arcRect instance to the layout, touch, cover
 * and float views, so all four share one geometry.
 */
package com.tencent.privaza.individual.header.roulette

import android.content.Context
import android.graphics.Canvas
import android.graphics.Paint
import android.graphics.Path
import android.graphics.RectF
import android.util.AttributeSet
import android.view.View
import android.widget.ImageView

class RouletteBack(context: Context, attrs: AttributeSet) : ImageView(context, attrs) {

    private val arcPath = Path()
    private val paint = Paint()
    private var arcRect = RectF()

    private var width = 0f

    private val itemSet: RouletteItemSet = RouletteItemSet()

    init {
        setLayerType(View.LAYER_TYPE_HARDWARE, null)


        initArcPath()

        // Runs after initArcPath because each track rectangle is grown from the finished arcRect.
        populateItems()

    }

    private fun populateItems() {
        val list = ArrayList<RouletteTrackItem>()
        list.add(RouletteTrackItem(expandRect(arcRect, 0), 0))
        list.add(RouletteTrackItem(expandRect(arcRect, 1), 1))
        list.add(RouletteTrackItem(expandRect(arcRect, 2), 2))
        itemSet.setItems(list)
    }

    /**
     * Radius of the circle whose chord spans the screen width and rises minRadius above it: (w²/4
     * + m²)/(2m). For example, w=1080 and m=60 give 295200/120 = 2460.
     */
    private fun getRadius(): Float {
        return (width / 2.0f * (width / 2.0f) + RouletteConfig.instance.minRadius * RouletteConfig.instance.minRadius) / (RouletteConfig.instance.minRadius * 2);
    }


    /**
     * Grows the rectangle by sumTrackSpace(index) on every side while keeping its centre, so the
     * tracks stay concentric.
     */
    private fun expandRect(arcRect: RectF, index: Int): RectF {
        val expandSize = RouletteConfig.instance.sumTrackSpace(index);
        return RectF(arcRect.left - expandSize, arcRect.top - expandSize, arcRect.right + expandSize, arcRect.bottom + expandSize)
    }

    fun bindChildren(rouletteLayout: RouletteLayout, rouletteTouch: RouletteTouch, rouletteCover: RouletteCover, rouletteFloat: RouletteFloat) {

        rouletteLayout.bindAdapter(itemSet, this.arcRect, RouletteConfig.instance.margin)

        rouletteTouch.attach(rouletteLayout, this.arcRect)

        rouletteCover.setArcRect(arcRect)

        rouletteFloat.setArcRect(arcRect)
    }

    override fun onDraw(canvas: Canvas) {
        super.onDraw(canvas)
    }

    private fun initArcPath() {

        width = DensityHelper.instance.screenWidth()
        val radius = getRadius()

        // Makes a square of side 2·radius, centred horizontally on the screen, with its top edge
        // at maxRadius.
        arcRect.left = width / 2.0f - radius
        arcRect.right = width / 2.0f + radius
        arcRect.top = RouletteConfig.instance.maxRadius
        arcRect.bottom = arcRect.top + arcRect.right - arcRect.left

        arcPath.reset()

        arcPath.moveTo(arcRect.right, arcRect.top + (arcRect.bottom - arcRect.top) / 2.0f)

        arcPath.lineTo(arcRect.right, 0f)
        arcPath.lineTo(arcRect.left, 0f)
        arcPath.lineTo(arcRect.left, arcRect.top + (arcRect.bottom - arcRect.top) / 2.0f)

        // The arc sweeps the upper half of the circle, from the left point over the top to the
        // right point.
        arcPath.arcTo(arcRect, 180.0f, 180.0f)

        arcPath.close()
        paint.isAntiAlias = true
    }


}
