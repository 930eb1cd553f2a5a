package app.base.common.task;

/** A running task that yields one value; a listener set after it ended hears the outcome at once. */
public interface ValueTask<T> {
    void setListener(ValueCallback<T> listener);
}
