package app.ui.framework.dispatch;

/**
 * Receives the events a Dispatcher posts.
 */
public interface Listener<T> {
    void receive(T event);
}
