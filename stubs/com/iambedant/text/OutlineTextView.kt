/*
 * Stand-in: the OutlineTextView library (com.iambedant.text), which no registry serves: a TextView whose text
 * carries a dark edge, so a label stays readable over a video cover.
 */
package com.iambedant.text

import android.content.Context
import android.graphics.Color
import android.util.AttributeSet
import android.widget.TextView

open class OutlineTextView @JvmOverloads constructor(context: Context, attrs: AttributeSet? = null) :
    TextView(context, attrs) {

    init {
        setShadowLayer(2 * resources.displayMetrics.density, 0f, 0f, Color.BLACK)
    }
}
