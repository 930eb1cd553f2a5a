/*
 * Wires a PageIndicator, a ViewPager and one of the two page adapters together, then serves as the
 * PageMetaSource in their place. A setup method must run first: it creates the adapter, sets it on
 * the pager, binds the indicator and listens on the indicator for page events, which it forwards
 * to an optional SimplePageChangeListener. New page lists go through setPagesAndSelect. The last
 * selected index is tracked, so a change is reported only when the index actually moves.
 */
package com.tencent.wegame.widgets.viewpager;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import java.util.List;

/**
 * Helps manage a ViewPager together with its page indicator.
 */

public class TabPagerController implements PageMetaSource {

    /**
     * The bound indicator; page selection goes through it rather than straight to the pager.
     */
    private PageIndicator adapter;
    private ViewPager viewPager;
    private PageMetaSource pageSource;
    /**
     * Set by a setup method; page lists passed before that are ignored.
     */
    private boolean attached;

    /**
     * -1 means nothing is selected yet, so the first selection is never reported as a change.
     */
    private int selectedPosition = -1;

    public int getSelectedPosition() {
        return selectedPosition;
    }

    private void setSelectedPosition(int selectedPosition) {
        this.selectedPosition = selectedPosition;
    }

    public void selectPage(int index) {
        adapter.setCurrentItem(index);
    }

    public void setupWithPageAdapter(PageIndicator adapter, ViewPager viewPager, FragmentManager fragmentManager) {
        bindAdapter(adapter, viewPager, new PageAdapter(fragmentManager));
    }

    public static class SimplePageChangeListener implements PageChangeListener {

        public void onPageChanged(int oldPosition, TabPageMetaData oldMetaData, int newPosition, TabPageMetaData newMetaData) {
        }

        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        public void onPageSelected(int position) {

        }
    }

    public Fragment getFragmentAt(int position) {
        return pageSource.getFragment(position);
    }

    public int getCurrentItem() {
        return viewPager.getCurrentItem();
    }

    public interface PageChangeListener {
    }

    @Override
    public Fragment getFragment(int position) {
        return pageSource.getFragment(position);
    }

    private void bindAdapter(PageIndicator adapter, ViewPager viewPager, PageMetaSource pageSource) {
        attached = true;

        this.adapter = adapter;
        this.viewPager = viewPager;
        this.pageSource = pageSource;

        // The adapter has to be on the pager first, because setViewPager throws without one and
        // builds the tabs from it.
        this.viewPager.setAdapter((PagerAdapter) pageSource);
        this.adapter.setViewPager(this.viewPager);

        this.adapter.setOnPageChangeListener(new ViewPager.OnPageChangeListener() {
            @Override
            public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
                dispatchPageScrolled(position, positionOffset, positionOffsetPixels);
            }

            @Override
            public void onPageScrollStateChanged(int state) {
            }

            @Override
            public void onPageSelected(int position) {
                // Example: going from 0 to 2 reports onPageChanged(0, ..., 2, ...) and then
                // onPageSelected(2). Selecting 2 again reports only onPageSelected.
                final int lastPosition = getSelectedPosition();
                if (lastPosition != position) {
                    dispatchPageChanged(lastPosition, position);
                }
                setSelectedPosition(position);
                dispatchPageSelected(position);
            }
        });
    }

    private void dispatchPageSelected(int position) {
        if (pageListener != null) {
            pageListener.onPageSelected(position);
        }
    }

    public void setupWithStatePageAdapter(PageIndicator adapter, ViewPager viewPager, FragmentManager fragmentManager) {
        bindAdapter(adapter, viewPager, new StatePageAdapter(fragmentManager));
    }

    private SimplePageChangeListener pageListener;


    public void setPageChangeListener(SimplePageChangeListener pageListener) {
        this.pageListener = pageListener;
    }

    private void dispatchPageChanged(int oldPosition, int newPosition) {
        List<TabPageMetaData> pages = pageSource.getPages();
        if (pageListener != null) {
            // A change from -1, or from or to an index outside the current list, is not reported.
            if (0 <= oldPosition && oldPosition < pages.size() && 0 <= newPosition && newPosition < pages.size()) {
                pageListener.onPageChanged(oldPosition, pages.get(oldPosition), newPosition, pages.get(newPosition));
            }
        }
    }

    private void dispatchPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
        if (pageListener != null) {
            pageListener.onPageScrolled(position, positionOffset, positionOffsetPixels);
        }
    }

    /**
     * Does nothing before setup. An out-of-range position falls back to 0, for example 5 with
     * three pages. The selection is reset to -1 first, so the selection that setCurrentItem
     * triggers is not reported as a change from a page of the old list. Afterwards the selection
     * is read back from the pager. totalCount becomes the offscreen page limit.
     */
    public void setPagesAndSelect(List<TabPageMetaData> pages, int totalCount, int position) {
        if (!attached) {
            return;
        }

        if (position < 0 || position >= pages.size()) {
            position = 0;
        }

        setSelectedPosition(-1);
        pageSource.setPages(pages);
        viewPager.setOffscreenPageLimit(totalCount);
        adapter.updateTabs();

        adapter.setCurrentItem(position);
        setSelectedPosition(viewPager.getCurrentItem());
    }

    public void setPagesWithLimit(List<TabPageMetaData> pages, int totalCount) {
        setPagesAndSelect(pages, totalCount, 0);
    }

    @Override
    public List<TabPageMetaData> getPages() {
        return pageSource.getPages();
    }

    @Override
    public void setPages(List<TabPageMetaData> pages) {
        // Keeps one page offscreen on each side and selects the first page.
        setPagesWithLimit(pages, 1);
    }

    @Override
    public TabPageMetaData getPageMetaData(int position) {
        return pageSource.getPageMetaData(position);
    }

}
