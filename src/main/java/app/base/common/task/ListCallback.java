package app.base.common.task;

import app.base.common.error.ErrorInfo;

/** Hears how a task that yields a list ended, with the argument the task was given (e.g. the ids not found). */
public interface ListCallback<T, A> {
    void onResult(T data, A arg);

    void onError(ErrorInfo error, A arg);
}
