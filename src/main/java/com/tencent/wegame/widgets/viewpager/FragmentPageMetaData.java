/*
 * Page description that builds its fragment by reflection from a stored class and argument bundle.
 * It adds these to the key, title, extra value and recreate flag kept by TabPageMetaData. The
 * public constructors chain to fill in defaults: a null extra, a recreate flag of false, and, in
 * the three-argument form, the key reused as the title.
 */
package com.tencent.wegame.widgets.viewpager;

import android.os.Bundle;

import androidx.fragment.app.Fragment;

public class FragmentPageMetaData extends TabPageMetaData  {

    public final Class<? extends Fragment> fragmentClass;
    public final Bundle arguments;

    private FragmentPageMetaData(String key,
                                 String pageTitle,
                                 Class<? extends Fragment> clazz,
                                 Bundle args,
                                 Object extra, boolean needRecreated) {
        super(key, pageTitle, extra, needRecreated);
        this.fragmentClass = clazz;
        // A null bundle becomes an empty one, so createFragment always passes non-null arguments.
        this.arguments = args != null ? args : new Bundle();
    }

    @Override
    public String toString() {
        return "TabPageMetaData{" +
                "key='" + key + '\'' +
                ", pageTitle='" + title + '\'' +
                ", clazz=" + fragmentClass +
                ", args=" + arguments +
                ", extra=" + extra +
                ", needRecreated=" + needRecreated +
                '}';
    }

    public FragmentPageMetaData(String key,
                                String pageTitle,
                                Class<? extends Fragment> clazz,
                                Bundle args,
                                Object extra) {
        this(key, pageTitle, clazz, args, extra, false);
    }

    public FragmentPageMetaData(String key,
                                String pageTitle,
                                Class<? extends Fragment> clazz,
                                Bundle args) {
        this(key, pageTitle, clazz, args, null);
    }

    public FragmentPageMetaData(String clazzInTab,
                                Class<? extends Fragment> clazz,
                                Bundle args) {
        this(clazzInTab, clazzInTab, clazz, args);
    }

    /**
     * fragmentClass needs an accessible no-argument constructor. If either caught reflection
     * exception occurs, the trace is printed and null is returned, and the adapters then skip
     * tagging and return null.
     */
    public Fragment createFragment() {
        Fragment fragment = null;
        try {
            fragment = fragmentClass.newInstance();
            fragment.setArguments(arguments);
        } catch (InstantiationException e) {
            e.printStackTrace();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        }
        return fragment;
    }

}
