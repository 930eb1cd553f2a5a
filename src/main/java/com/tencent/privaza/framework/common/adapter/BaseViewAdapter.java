/*
 * Binds one layout's views through a ViewHolder stored under a fixed tag id, and remembers the
 * views it hands out or is given so that refresh can rebind them. Inflating goes createView, then
 * ViewHolder.obtain, then bindHolder. Adopting an existing view goes addView, then bindView, which
 * first attaches a holder if the view has none. Subclasses supply the two-argument bindHolder and
 * may hook onBeforeRefresh.
 */
package com.tencent.privaza.framework.common.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.tencent.privaza.resource.ViewIds;

import java.util.HashSet;
import java.util.Set;

public abstract class BaseViewAdapter {

    protected final Context context;

    protected final int layoutResId;

    /**
     * Views that refresh rebinds; being a set, adding the same view twice keeps one entry.
     */
    protected Set<View> views = new HashSet<>();

    public BaseViewAdapter(Context context, int layoutResId) {
        this.context = context;
        this.layoutResId = layoutResId;
    }

    public Context getContext3() {
        return context;
    }

    protected abstract void bindHolder(ViewHolder holder, boolean convertView);

    protected void bindHolder(ViewHolder holder, boolean convertView, int position) {
        long beginTime = System.currentTimeMillis();
        bindHolder(holder, convertView);
    }

    protected void onBeforeRefresh() {
    }

    /**
     * The hook runs first, then each tracked view is bound again with convertView true; views
     * inflated without attachToRoot are not in the set and are skipped.
     */
    public void refresh() {
        onBeforeRefresh();
        for (View item : views) {
            bindView(item);
        }
    }

    public View inflate(ViewGroup parent) {
        return inflateWithAttach(parent, false);
    }

    public View inflateWithAttach(ViewGroup parent, boolean attachToRoot) {
        return inflateWithLayout(parent, attachToRoot, layoutResId);
    }

    /**
     * The layout is inflated with attachToRoot false, so attachToRoot here only decides whether
     * the view is tracked for refresh; it is not bound twice because createView has just bound it.
     */
    public View inflateWithLayout(ViewGroup parent, boolean attachToRoot, int layoutResId) {
        View view = createView(null, parent, layoutResId);

        if (attachToRoot) {
            addViewTracked(view, true);
        }

        return view;
    }

    protected void bindView(View convertView) {
        if (!ViewHolder.isHolder(convertView, ViewIds._view_adapter_view_holder_tag_)) {
            ViewHolder.create(convertView, 0, ViewIds._view_adapter_view_holder_tag_);
        }

        ViewHolder holder = ViewHolder.get(convertView, ViewIds._view_adapter_view_holder_tag_);
        if (null != holder) {
            bindHolder(holder, true, 0);
        }
    }

    /** Shows this adapter's binding in a view of the page (the chat pages' name for addView). */
    public void bind(View view) {
        addView(view);
    }

    public void addView(View view) {
        addViewTracked(view, false);
    }

    /**
     * With avoidDuplicated false the view is bound at once, even if it was already tracked.
     */
    protected void addViewTracked(View view, boolean avoidDuplicated) {
        if (null != view) {
            views.add(view);
            if (!avoidDuplicated) {
                bindView(view);
            }
        }
    }

    protected View createView(View convertView, ViewGroup parent, int layoutResId) {
        long beginTime = System.currentTimeMillis();
        ViewHolder holder = ViewHolder.obtain(context, convertView, parent, layoutResId, 0, ViewIds._view_adapter_view_holder_tag_);
        if (null != holder) {
            bindHolder(holder, convertView != null, layoutResId);
            return holder.getItemView();
        }

        return null;
    }
}
