/*
 * Exposes a fixed 300000-item virtual range over the real pages so a pager can keep paging; a
 * single real page gets no loop.
 */
package com.tencent.wegame.main.moment_api.banner;

import androidx.viewpager.widget.PagerAdapter;

public abstract class LoopPagerAdapter extends PagerAdapter {

    @Override
    public int getCount() {
        int realCount = getRealCount();
        if (realCount == 1) {
            return 1;
        }
        return 300000;
    }

    int getStartPosition() {
        int realCount = getRealCount();
        int offset = 150000;
        // Rounds down to a multiple of the real count: with 7 pages, 150000 % 7 is 4, giving
        // 149996.
        return offset - offset % realCount;
    }

    /**
     * @return number of real pages the banner loops over
     */
    protected abstract int getRealCount();
}
