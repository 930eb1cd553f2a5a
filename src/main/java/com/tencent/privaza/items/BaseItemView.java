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
}
