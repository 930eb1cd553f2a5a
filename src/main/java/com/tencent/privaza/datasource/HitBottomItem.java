/*
 * A base class for list rows with an active flag that starts false and that setActive or
 * subclasses can change.
 */
package com.tencent.privaza.datasource;

import android.content.Context;

import lib.common.list.adapter.core.DsItem;

public abstract class HitBottomItem extends DsItem {
    protected boolean active = false;

    public HitBottomItem(Context context) {
        super(context);
    }

    public void setActive(boolean active) {
        this.active = active;
    }
}
