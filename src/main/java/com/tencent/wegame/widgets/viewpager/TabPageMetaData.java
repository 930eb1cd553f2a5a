/*
 * Base description of one pager page: a key that identifies it across list changes, a tab title,
 * an opaque extra value and a one-shot recreate flag. Subclasses decide how the fragment is built.
 */
package com.tencent.wegame.widgets.viewpager;

import androidx.fragment.app.Fragment;

public abstract class TabPageMetaData {
    public final String key;
    public final String title;
    public final Object extra;
    /**
     * While set, the adapters return POSITION_NONE for this page's fragment. They clear it after
     * building a replacement, so the flag forces one rebuild.
     */
    protected boolean needRecreated;


    protected TabPageMetaData(String key,
                                 String pageTitle,
                                 Object extra, boolean needRecreated) {
        this.key = key;
        this.title = pageTitle;
        this.extra = extra;
        this.needRecreated = needRecreated;
    }

    public TabPageMetaData(String key,
                                String pageTitle,
                                Object extra) {
        this(key, pageTitle, extra, false);
    }

    public TabPageMetaData(String key,
                                String pageTitle) {
        this(key, pageTitle, null);
    }


    public boolean isNeedRecreated() {
        return needRecreated;
    }

    public void clearRecreated() {
        this.needRecreated = false;
    }

    @Override
    public String toString() {
        return "TabPageMetaData{" +
                "key='" + key + '\'' +
                ", pageTitle='" + title + '\'' +
                ", extra=" + extra +
                ", needRecreated=" + needRecreated +
                '}';
    }

    public abstract Fragment createFragment();

}
