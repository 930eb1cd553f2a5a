package app.base.common.task;

import app.base.common.error.ErrorInfo;

/** Hears how a task that yields one value ended. */
public interface ValueCallback<T> {
    void onResult(T value);

    void onError(ErrorInfo error);
}
