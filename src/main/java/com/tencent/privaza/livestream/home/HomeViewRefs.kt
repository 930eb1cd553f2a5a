package com.tencent.privaza.livestream.home

import android.view.View
import android.widget.ImageView
import com.tencent.wegame.widgets.viewpager.LockableViewPager

/**
 * View handles shared by the home screen. resetState returns them to their initial state.
 */
interface HomeViewRefs {
    fun resetState()
    fun getFirstImageView(): ImageView
    fun getSecondImageView(): ImageView
    fun getThirdImageView(): ImageView
    fun getFooterView(): View
    fun getViewPager(): LockableViewPager
    fun getRootView(): View
    fun getHeaderView(): View

    /** The 666 light on the header side, and its mirrored twin on the footer side. */
    fun getLightView(): View? = getHeaderView()
    fun getMirroredLightView(): View? = getFooterView()

}
