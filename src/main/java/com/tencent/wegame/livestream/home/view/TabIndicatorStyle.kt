/*
 * Reads the tab text style from a view's XML attributes: two colours, two text sizes in pixels,
 * and whether selected text is bold. Any attribute that is not set, and every attribute when attrs
 * is null, keeps its default. The values are computed into locals and assigned once at the end of
 * init, so all fields are final.
 */
package com.tencent.wegame.livestream.home.view

import android.content.Context
import android.util.AttributeSet
import com.tencent.wegame.livestream.R
import org.jetbrains.anko.sp

/**
 * 主要是从 XML 文件中解析出自定义属性
 */
class TabIndicatorStyle(context: Context, attrs: AttributeSet?) {
    val selectedTextColor: Int
    val unselectedTextColor: Int
    /**
     * Both sizes are in pixels.
     */
    val selectedTextSize: Int
    val unselectedTextSize: Int
    val selectedTextBold: Boolean

    init {
        // These are ARGB values: opaque white, and white with 0x99 alpha, about 60% opacity.
        var selectedTextColor = 0xFFFFFFFF.toInt()
        var unselectedTextColor = 0x99FFFFFF.toInt()
        // Anko's sp converts to pixels, so these defaults follow the font-scale setting.
        var selectedTextSize = context.sp(19f)
        var unselectedTextSize = context.sp(16f)
        var selectedTextBold = true

        if (attrs != null) {
            context.obtainStyledAttributes(attrs, R.styleable.TabIndicatorView).run {
                selectedTextColor =
                        getColor(R.styleable.TabIndicatorView_tabSelectedTextColor, 0xFFFFFFFF.toInt())
                unselectedTextColor =
                        getColor(R.styleable.TabIndicatorView_tabUnselectedTextColor, 0x99FFFFFF.toInt())
                // The sp-based defaults above are used when the attribute is missing.
                selectedTextSize =
                        getDimensionPixelSize(R.styleable.TabIndicatorView_tabSelectedTextSize, selectedTextSize)
                unselectedTextSize =
                        getDimensionPixelSize(R.styleable.TabIndicatorView_tabUnselectedTextSize, unselectedTextSize)
                selectedTextBold =
                        getBoolean(R.styleable.TabIndicatorView_tabSelectedTextBold, true)
                // The TypedArray is recycled only after every read, since reading from it after
                // recycle is not allowed.
                recycle()
            }
        }

        this.selectedTextColor = selectedTextColor
        this.unselectedTextColor = unselectedTextColor
        this.selectedTextSize = selectedTextSize
        this.unselectedTextSize = unselectedTextSize
        this.selectedTextBold = selectedTextBold
    }

    companion object
}
