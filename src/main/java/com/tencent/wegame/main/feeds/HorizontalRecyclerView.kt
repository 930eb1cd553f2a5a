/*
 * RecyclerView subclass that adds no behaviour; the shorter constructors chain to the
 * three-argument one with a null attribute set and style 0.
 */
package com.tencent.wegame.main.feeds

import android.content.Context
import android.util.AttributeSet
import androidx.recyclerview.widget.RecyclerView

class HorizontalRecyclerView : RecyclerView {

    constructor(context: Context) : this(context, null)

    constructor(context: Context, attrs: AttributeSet?) : this(context, attrs, 0)

    constructor(context: Context, attrs: AttributeSet?, defStyle: Int) : super(context, attrs, defStyle)
}
