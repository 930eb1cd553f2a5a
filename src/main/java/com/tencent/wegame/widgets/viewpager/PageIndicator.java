/*
 * Contract for a tab strip bound to a ViewPager: it tracks page changes, selects tabs and rebuilds
 * them.
 */
package com.tencent.wegame.widgets.viewpager;

import androidx.viewpager.widget.ViewPager;

public interface PageIndicator extends ViewPager.OnPageChangeListener {

    void setViewPager(ViewPager view);

    void setOnPageChangeListener(ViewPager.OnPageChangeListener listener);

    void setCurrentItem(int item);

    void updateTabs();
}
