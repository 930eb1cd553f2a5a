/*
 * Ordered page metadata, plus the live fragment shown at a given position.
 */
package com.tencent.wegame.widgets.viewpager;

import androidx.fragment.app.Fragment;

import java.util.List;

public interface PageMetaSource {

    void setPages(List<TabPageMetaData> pages);

    Fragment getFragment(int position);

    List<TabPageMetaData> getPages();

    TabPageMetaData getPageMetaData(int position);
}
