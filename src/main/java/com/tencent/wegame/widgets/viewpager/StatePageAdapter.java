/*
 * Counterpart of PageAdapter built on FragmentPagerAdapter: pages that are paged away are detached
 * rather than destroyed. The base class finds them again by an item id taken from the page key. It
 * tags arguments and answers getFragment and getItemPosition the same way PageAdapter does. Pages
 * flagged for recreation are queued in destroyItem and removed in finishUpdate, so that getItem
 * builds them anew.
 */
package com.tencent.wegame.widgets.viewpager;

import android.os.Bundle;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.fragment.app.FragmentManager;
import androidx.fragment.app.FragmentPagerAdapter;
import androidx.fragment.app.FragmentTransaction;

import java.util.ArrayList;
import java.util.List;

public class StatePageAdapter extends FragmentPagerAdapter implements PageMetaSource {

    private List<TabPageMetaData> pages = new ArrayList<>();

    private final FragmentManager fragmentManager;

    /**
     * Fragments detached during the current update whose page needs recreation. finishUpdate
     * empties this list.
     */
    private final List<Fragment> pendingRemovals = new ArrayList<>();

    public StatePageAdapter(FragmentManager fm) {
        super(fm);

        fragmentManager = fm;
    }

    @Override
    public void setPages(List<TabPageMetaData> pages) {
        this.pages.clear();
        if (pages != null) {
            this.pages.addAll(pages);
        }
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
                args.putString("_page_key", meta.key);
                args.putInt("_page_position", position);
                // The flag must stay set until destroyItem has seen it, which is why it is cleared
                // here, after the rebuild, and not in getItemPosition.
                meta.clearRecreated();
            }
            return fragment;
        }
        return null;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The base class detaches the fragment first. Only pages still listed and flagged are
        // queued, and all other fragments stay detached so their item id can reuse them.
        super.destroyItem(container, position, object);
        Bundle args = ((Fragment) object).getArguments();
        int index = args == null ? -1 : indexOfKey(args.getString("_page_key"));
        if (index >= 0 && pages.get(index).isNeedRecreated()) {
            pendingRemovals.add((Fragment) object);
        }
    }

    @Override
    public void finishUpdate(ViewGroup container) {
        super.finishUpdate(container);
        // Removals go in one transaction after the base commit. commitNow applies it at once, so
        // the tag lookup cannot find these fragments when items are instantiated again. State loss
        // is allowed, so the transaction can also run after state has been saved.
        if (!pendingRemovals.isEmpty()) {
            FragmentTransaction transaction = fragmentManager.beginTransaction();
            for (Fragment fragment : pendingRemovals) {
                transaction.remove(fragment);
            }
            pendingRemovals.clear();
            transaction.commitNowAllowingStateLoss();
        }
    }

    @Override
    public long getItemId(int position) {
        if (0 <= position && position < pages.size()) {
            TabPageMetaData meta = pages.get(position);
            // The base class tags fragments by this id, so a page moved from index 2 to 0 finds
            // its old fragment again. Out-of-range positions give 0.
            return meta.key.hashCode();
        }
        return 0;
    }

    @Override
    public Fragment getFragment(int position) {
        List<Fragment> fragments = fragmentManager.getFragments();
        if (fragments != null) {
            for (Fragment fragment : fragments) {
                Bundle args = fragment.getArguments();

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

    /**
     * POSITION_NONE for a missing key or a recreate flag leads to destroyItem above. A moved page
     * has its tag rewritten and its new index returned.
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
     * First match wins. Page keys must be non-null.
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
