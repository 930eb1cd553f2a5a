/*
 * Holds a load-more footer's state: showLoading and reset clear any error and retry action, while
 * showError ends loading and keeps the message and retry Runnable for the row to use; errorCode is
 * not stored.
 */
package com.tencent.privaza.datasource;

import android.content.Context;

import lib.common.list.adapter.core.DsItem;

public abstract class LoadMoreItem extends DsItem {
    protected boolean loading = false;
    protected boolean error = false;
    protected String errorMessage;
    protected Runnable retryAction = null;

    public LoadMoreItem(Context context) {
        super(context);
    }

    public void showError(int errorCode, String errorMessage, Runnable retryAction) {
        loading = false;
        error = true;
        this.errorMessage = errorMessage;
        this.retryAction = retryAction;
    }

    public void showLoading() {
        loading = true;
        error = false;
        errorMessage = null;
        retryAction = null;
    }

    public void reset() {
        loading = false;
        error = false;
        errorMessage = null;
        retryAction = null;
    }
}
