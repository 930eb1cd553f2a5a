/*
 * Draws the given drawable as a horizontal divider below each laid-out RecyclerView child except
 * the last, spanning the parent's width inside its left and right padding.
 */
package com.tencent.wegame.decoration

import android.content.Context
import android.graphics.Canvas
import android.graphics.drawable.Drawable
import androidx.core.content.ContextCompat
import androidx.recyclerview.widget.RecyclerView

class DividerItemDecoration(context: Context, drawableId: Int) : RecyclerView.ItemDecoration() {
    private val divider: Drawable

    override fun onDraw(c: Canvas, parent: RecyclerView, state: RecyclerView.State) {
        val left = parent.paddingLeft
        val right = parent.width - parent.paddingRight
        // 最后一个子控件下方不绘制分隔线
        for (child in (0 until parent.childCount - 1).map { parent.getChildAt(it) }) {
            val top = child.bottom + (child.layoutParams as RecyclerView.LayoutParams).bottomMargin
            val bottom = top + divider.intrinsicHeight
            // 矩形的4个参数
            divider.setBounds(left, top, right, bottom)
            divider.draw(c)
        }
    }

    // 分割线的 Drawable ,由用户指定
    init {
        divider = ContextCompat.getDrawable(context, drawableId)!!
    }
}
