package com.lib.danmaku.core.view.adapter;

import android.view.View;

import com.lib.danmaku.core.view.model.Danmaku;

/**
 * Stand-in for the danmaku library's view adapter (the maker's library, which can't be had): the
 * danmaku view asks it for each danmaku's view type, makes a holder per type and binds a danmaku
 * into it. Only the members the app's adapter overrides.
 */
public abstract class BaseDanmakuAdapter {

    public abstract int getItemType(Object obj);

    public abstract BaseViewHolder createViewHolder(int viewType);

    public abstract void bindViewHolder(int position, BaseViewHolder viewHolder, Danmaku danmaku);

    /** Holds the view a danmaku is drawn from. */
    public static class BaseViewHolder {
        public final View itemView;

        public BaseViewHolder(View itemView) {
            this.itemView = itemView;
        }
    }
}
