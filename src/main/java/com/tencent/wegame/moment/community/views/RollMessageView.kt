/*
 * Configures the banner RecyclerView base as a vertical list whose items snap to their top edge.
 * Three overrides replace its decoration, snap helper and layout manager.
 */
package com.tencent.wegame.moment.community.views

import android.content.Context
import android.util.AttributeSet
import android.view.Gravity

import androidx.recyclerview.widget.LinearLayoutManager
import androidx.recyclerview.widget.RecyclerView
import androidx.recyclerview.widget.SnapHelper

import com.tencent.wegame.framework.common.view.BannerSnapHelper
import com.tencent.wegame.widgets.banner.BannerRecyclerView
import com.tencent.privaza.moment.community.views.SpeedyLinearLayoutManager

class RollMessageView : BannerRecyclerView {

    /**
     * Left empty so that no item decoration is added.
     */
    override fun initDecoration(context: Context?, attrs: AttributeSet?, defStyleAttr: Int) {
        // Dummy
    }

    override fun createSnapHelper(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): SnapHelper? {
        return BannerSnapHelper(Gravity.TOP)
    }

    override fun createLayoutManager(
        context: Context?,
        attrs: AttributeSet?,
        defStyleAttr: Int
    ): RecyclerView.LayoutManager? {
        // The list is vertical and not reversed, so adapter order runs from top to bottom.
        return SpeedyLinearLayoutManager(context, LinearLayoutManager.VERTICAL, false)
    }

    /**
     * JvmOverloads generates the one-, two- and three-argument constructors that code and XML
     * inflation need.
     */
    @JvmOverloads
    constructor(context: Context, attrs: AttributeSet? = null, defStyleAttr: Int = 0)
            : super(context, attrs, defStyleAttr)
}
