package app.ui.framework.dispatch;

/**
 * Takes listeners and posts each event to them.
 */
public interface Dispatcher<T> {
    void post(T event);

    void addListener(Listener<T> listener);
}
