package com.tencent.privaza.items;

import android.content.Context;

import lib.common.list.adapter.core.BaseRecyclerAdapter;

public abstract class BaseItemView<T> extends BaseRecyclerAdapter<T> {
    public BaseItemView(Context context, T data) {
        super(context, data);
    }

    /**
     * Hook called by ViewItemBuilder right after construction. The default does nothing.
     */
    public BaseItemView bindEntity(ItemViewEntity entity) {
        // nothing to do.
        return this;
    }

    /** The data this item shows (its bean), under the names the items read it by. */
    public T getDataEntity() {
        return bean;
    }

    public T getEntity() {
        return bean;
    }

    /** A value the list's host put in its adapter's context data (e.g. fromPage, game_id). */
    public <V> V getExtra(String key) {
        return getContextData(key);
    }

    /** A click on the row; items that open something override it. */
    @Override
    public void onClick() {
        onItemClick();
    }

    public void onItemClick() {
    }

    /** Asked by the host when its list refreshes. */
    public void refresh() {
    }
}
