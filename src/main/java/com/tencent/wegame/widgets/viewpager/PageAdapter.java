/*
 * FragmentStatePagerAdapter fed by a list of TabPageMetaData. Each fragment is built by its
 * metadata and tagged in its arguments with the page key and position. getFragment uses these tags
 * to find a live fragment by position, and getItemPosition uses them to match fragments to pages
 * after setPages replaces the list.
 */
package com.tencent.wegame.widgets.viewpager;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentStatePagerAdapter;

import java.util.ArrayList;
import java.util.List;

public class PageAdapter extends FragmentStatePagerAdapter implements PageMetaSource {

    private List<TabPageMetaData> pages = new ArrayList<>();

    private final FragmentManager fragmentManager;

    public PageAdapter(FragmentManager fragmentManager) {
        super(fragmentManager);
        this.fragmentManager = fragmentManager;
    }

    public void setPages(List<TabPageMetaData> pages) {
        this.pages.clear();
        if (pages != null) {
            this.pages.addAll(pages);
        }
        // Prompts ViewPager to ask getItemPosition about every live fragment against the new list.
        notifyDataSetChanged();
    }

    @Override
    public int getCount() {
        return pages.size();
    }

    @Override
    public CharSequence getPageTitle(int position) {
        if (0 <= position && position < pages.size()) {
            return pages.get(position).title;
        }
        return null;
    }

    @Override
    public Fragment getItem(int position) {
        if (0 <= position && position < pages.size()) {
            TabPageMetaData meta = pages.get(position);
            Fragment fragment = meta.createFragment();
            if (fragment != null) {
                Bundle args = fragment.getArguments();
                if (args == null) {
                    args = new Bundle();
                    fragment.setArguments(args);
                }
                // getItemPosition uses the key to find this fragment's page after a reorder, and
                // getFragment matches on the position.
                args.putString("_page_key", meta.key);
                args.putInt("_page_position", position);
                // Clearing the flag once a new fragment exists means a recreate request causes
                // only one rebuild.
                meta.clearRecreated();
            }
            return fragment;
        }
        return null;
    }

    @Override
    public Fragment getFragment(int position) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                Bundle args = fragment.getArguments();

                // Scans everything the manager holds and returns the first fragment tagged with
                // this position. The default of -1 skips fragments that carry no tag.
                if (args != null && args.getInt("_page_position", -1) == position) {
                    return fragment;
                }
            }
        }
        return null;
    }

    @Override
    public List<TabPageMetaData> getPages() {
        return pages;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        super.destroyItem(container, position, object);
    }

    /**
     * Example: a fragment tagged with key b at position 1, after the list becomes a, c, b, gets
     * its tag rewritten to 2 and returns 2, so ViewPager moves it. A key no longer listed, or a
     * page flagged for recreation, returns POSITION_NONE, so the fragment is destroyed and later
     * rebuilt through getItem.
     */
    @Override
    public int getItemPosition(Object object) {
        Bundle args = ((Fragment) object).getArguments();

        String key = args.getString("_page_key");
        int oldPosition = args.getInt("_page_position");
        int position = indexOfKey(key);
        if (position < 0) {
            return POSITION_NONE;
        }
        TabPageMetaData tabPageMetaData = pages.get(position);
        if (tabPageMetaData.isNeedRecreated()) {
            return POSITION_NONE;
        } else if (position == oldPosition) {
            return POSITION_UNCHANGED;
        } else {
            args.putInt("_page_position", position);
            return position;
        }
    }

    /**
     * Page keys must be non-null. With duplicate keys, the first matching page wins.
     */
    private int indexOfKey(String key) {
        for (int position = 0; position < pages.size(); position++) {
            TabPageMetaData page = pages.get(position);
            if (page.key.equals(key)) {
                return position;
            }
        }
        return -1;
    }

    @Override
    public TabPageMetaData getPageMetaData(int position) {
        if (0 <= position && position < pages.size()) {
            return pages.get(position);
        }
        return null;
    }

}
