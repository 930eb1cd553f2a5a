/*
 * Cross-fades the tab indicator images and the root background colour while the pager is dragged
 * between tabs, and shows one static image with the tab's colour once it settles. The views are
 * fetched from HomeViewRefs on each access. Images and colours come from the IndicatorCallback
 * passed in, which this class also implements by delegating to it. While dragging, the first image
 * shows the current page fading out and the second shows the next page fading in, with the third
 * hidden. When the pager goes idle, a tab is selected, or the constructor gets a start index, only
 * the third image shows the selected tab.
 */
package com.tencent.privaza.livestream.home

import android.animation.ArgbEvaluator
import android.view.View
import android.widget.ImageView
import androidx.viewpager.widget.ViewPager
import com.tencent.privaza.framework.common.device.UiUtils
import com.tencent.wegame.widgets.viewpager.SimpleTabPageIndicator
import com.tencent.wegame.widgets.viewpager.TabPagerController

class PicAndBkgPageController : IndicatorCallback {

    private val picAndBkgConverter: IndicatorCallback
    private val picAndBkgViewProvider: HomeViewRefs

    val rootView: View

    val tabHelper: TabPagerController

    private val footerView: View
        get() = picAndBkgViewProvider.getFooterView()

    private val firstImageView: ImageView
        get() = picAndBkgViewProvider.getFirstImageView()

    private val secondImageView: ImageView
        get() = picAndBkgViewProvider.getSecondImageView()

    private val thirdImageView: ImageView
        get() = picAndBkgViewProvider.getThirdImageView()

    private val headerView: View
        get() = picAndBkgViewProvider.getHeaderView()

    constructor(pageIndicator: SimpleTabPageIndicator,
                rootView: View,
                tabHelper: TabPagerController,
                picAndBkgViewProvider: HomeViewRefs,
                picAndBkgConverter: IndicatorCallback,
                posIndex: Int?) {
        this.rootView = rootView
        this.tabHelper = tabHelper
        this.picAndBkgViewProvider = picAndBkgViewProvider
        this.picAndBkgConverter = picAndBkgConverter

        pageIndicator.setOnPageChangeListener(object : ViewPager.SimpleOnPageChangeListener() {
            override fun onPageScrolled(position: Int, positionOffset: Float, positionOffsetPixels: Int) {
                super.onPageScrolled(position, positionOffset, positionOffsetPixels)
                // Runs only while the pager is actually between two pages, not when it rests
                // exactly on one.
                if (positionOffsetPixels > 0) {
                    updateIndicatorState(false, tabHelper.currentItem)
                    // With offset 0.25, the first image gets alpha 0.75, the second gets 0.25, and
                    // the background is a quarter of the way from this page's colour to the next
                    // one's.
                    val offset = UiUtils.clamp(positionOffset, 0f, 1f)
                    setIndicatorImage(firstImageView, position)
                    firstImageView.setAlpha(1 - offset)
                    setIndicatorImage(secondImageView, position + 1)
                    secondImageView.setAlpha(offset)

                    // getIndicatorResId is passed to ArgbEvaluator and setBackgroundColor, so it
                    // must return an ARGB colour int.
                    rootView.setBackgroundColor(
                        ArgbEvaluator().evaluate(
                            offset,
                            getIndicatorResId(position),
                            getIndicatorResId(position + 1)
                        ) as Int
                    )
                    // The header and footer are hidden while dragging; this class never sets them
                    // visible again.
                    headerView.setVisibility(View.GONE)
                    footerView.setVisibility(View.GONE)
                }
            }

            override fun onPageScrollStateChanged(value: Int) {
                super.onPageScrollStateChanged(value)
                // 0 is ViewPager.SCROLL_STATE_IDLE, so the static indicator is restored once the
                // swipe settles.
                if (value == 0) {
                    updateIndicatorState(true, tabHelper.currentItem)
                }
            }
        })
        pageIndicator.setTabReselectedListener(object : SimpleTabPageIndicator.TabReselectedListener {
            override fun onTabSelected(tab: Int, index: Int) {
                // Selecting or reselecting a tab shows its static indicator right away.
                updateIndicatorState(true, index)
            }

            override fun onTabUnselected(tab: Int, index: Int) {}
        })
        // A null posIndex leaves the indicator views as they are until the first scroll or
        // selection.
        posIndex?.let { updateIndicatorState(true, posIndex) }
    }

    //更新指示器的展示
    fun updateIndicatorState(isSelected: Boolean, tabIndex: Int) {
        // The selected state hides both fading images and shows the tab's own image and colour.
        // The unselected state only toggles visibility and leaves images and alpha to
        // onPageScrolled.
        if (isSelected) {
            firstImageView.setVisibility(View.INVISIBLE)
            secondImageView.setVisibility(View.INVISIBLE)
            thirdImageView.setVisibility(View.VISIBLE)
            setIndicatorImage(thirdImageView, tabIndex)
            rootView.setBackgroundColor(getIndicatorResId(tabIndex))
            isIndicatorSelected(tabIndex)
        } else {
            firstImageView.setVisibility(View.VISIBLE)
            secondImageView.setVisibility(View.VISIBLE)
            thirdImageView.setVisibility(View.INVISIBLE)
        }
    }

    /**
     * All three callback methods delegate to the converter that was passed in.
     */
    override fun getIndicatorResId(tabIndex: Int) = picAndBkgConverter.getIndicatorResId(tabIndex)

    override fun setIndicatorImage(picView: ImageView, tabIndex: Int) {
        picAndBkgConverter.setIndicatorImage(picView, tabIndex)
    }

    override fun isIndicatorSelected(tabIndex: Int) = picAndBkgConverter.isIndicatorSelected(tabIndex)

}
