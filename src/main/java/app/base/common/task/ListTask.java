package app.base.common.task;

/** A running task that yields a list; a callback set after it ended hears the outcome at once. */
public interface ListTask<T, A> {
    void setCallback(ListCallback<T, A> callback);
}
