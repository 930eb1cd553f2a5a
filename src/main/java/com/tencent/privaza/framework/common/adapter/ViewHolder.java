/*
 * Wraps one item view, stores itself as that view's tag so it can be found again from the view,
 * and caches child lookups by id. A tag id of 0 means the plain View tag; any other id uses the
 * keyed tag. obtain inflates a new holder when no view is given and otherwise reuses the holder
 * already tagged on that view; the set helpers return the holder so calls can chain through
 * findView.
 */
package com.tencent.privaza.framework.common.adapter;

import android.content.Context;
import android.util.SparseArray;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

public class ViewHolder {

    private View itemView;
    private final SparseArray<View> views = new SparseArray<>();
    private int position;

    protected ViewHolder(View itemView, int position, int holderTagId) {
        this.itemView = itemView;

        // Tagging here is what lets isHolder, get and obtain recover this holder later from the
        // view alone.
        setHolderTag(itemView, holderTagId, this);
    }

    protected ViewHolder(Context context, ViewGroup parent, int layoutResId, int position, int holderTagId) {
        // Inflated with attachToRoot false, so the parent only supplies layout params and the
        // caller adds the view itself.
        this(LayoutInflater.from(context).inflate(layoutResId, parent, false), position, holderTagId);
    }

    private static void setHolderTag(View itemView, int tagId, Object holder) {
        if (null == itemView) {
            return;
        }

        if (0 == tagId) {
            itemView.setTag(holder);
        } else {
            itemView.setTag(tagId, holder);
        }
    }

    private static Object getHolderTag(View itemView, int tagId) {
        if (null == itemView) {
            return null;
        }

        if (0 == tagId) {
            return itemView.getTag();
        } else {
            return itemView.getTag(tagId);
        }
    }

    public static boolean isHolder(View itemView, int tagId) {
        return null != itemView && getHolderTag(itemView, tagId) instanceof ViewHolder;
    }

    public static ViewHolder create(View cached, int position, int holderTagId) {
        if (null == cached) {
            return null;
        }

        return new ViewHolder(cached, position, holderTagId);
    }

    public static ViewHolder obtain(Context context, View convertView, ViewGroup parent, int layoutResId, int position,
                                    int holderTagId) {
        ViewHolder holder;
        // No view to reuse, so a fresh one is inflated. A view passed in with nothing, or
        // something else, under holderTagId yields null, because obtain never tags an existing
        // view itself.
        if (convertView == null) {
            holder = new ViewHolder(context, parent, layoutResId, position, holderTagId);
        } else {
            Object tag = getHolderTag(convertView, holderTagId);
            if (tag instanceof ViewHolder) {
                holder = (ViewHolder) tag;
                holder.position = position;
            } else {
                // an exception?
                holder = null;
            }
        }

        return holder;
    }

    public static ViewHolder get(View cached, int tag) {
        if (isHolder(cached, tag)) {
            return (ViewHolder) getHolderTag(cached, tag);
        }

        return null;
    }

    public View getItemView() {
        return itemView;
    }

    @SuppressWarnings("unchecked")
    public <T extends View> T findView(int id) {
        // A hit skips findViewById; a miss stores whatever was found, and a null result is looked
        // up again next time because the array still returns null for it.
        View view = views.get(id);
        if (null == view) {
            view = itemView.findViewById(id);
            views.put(id, view);
        }
        return (T) view;
    }

    public ViewHolder setText2(int id, CharSequence text) {
        TextView view = findView(id);
        view.setText(text);
        return this;
    }

    public ViewHolder setVisibility2(int id, int visibility) {
        View view = findView(id);
        view.setVisibility(visibility);
        return this;
    }

    public ViewHolder setBackgroundColor2(int id, int colorId) {
        View view = findView(id);
        view.setBackgroundColor(colorId);
        return this;
    }

}
