/*
 * Holds a value and a flag that update() fills in and passes on to two callbacks registered on a
 * ValueSource. When a callback's onReady fires, the subclass gets onValueChanged: with null after
 * the clear callback, or with the held value after the refresh callback. setSource must be called
 * with a non-null source before the callbacks can be reached through it.
 */
package com.tencent.wegame.core.state;

import app.flow.node.FalseDefaultNode;
import app.flow.node.TrueDefaultNode;

public abstract class ValueHolder<T> {
    private TrueDefaultNode clearCallback = new TrueDefaultNode() {
        @Override
        protected void onReady() {
            value = null;
            onValueChanged(value);
        }
    };
    private FalseDefaultNode refreshCallback = new FalseDefaultNode() {
        @Override
        protected void onReady() {
            onValueChanged(value);
        }
    };

    private boolean flag;
    private T value;
    private ValueSource source;

    public ValueSource getSource() {
        return source;
    }

    public void setSource(ValueSource source) {
        this.source = source;
        this.source.addListener(clearCallback);
        this.source.addListener(refreshCallback);
    }

    public T getValue() {
        return value;
    }

    /**
     * A null value or flag keeps the stored one, so update(next, null, null) only reposts the
     * current flag to whichever callbacks report busy.
     */
    public void update(boolean next, Boolean flag, T value) {
        if (value != null) {
            this.value = value;
        }
        if (flag != null) {
            this.flag = flag;
        }
        if (clearCallback.isBusy()) {
            clearCallback.postState(next, this.flag);
        }
        if (refreshCallback.isBusy()) {
            refreshCallback.postState(next, this.flag);
        }
    }

    protected abstract void onValueChanged(T value);
}
