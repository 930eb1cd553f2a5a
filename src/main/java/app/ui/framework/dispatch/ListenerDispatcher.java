package app.ui.framework.dispatch;

import java.util.ArrayList;
import java.util.List;

/**
 * Posts each event to every listener, in the order they were added; a listener added while an
 * event is posted receives the next one.
 */
public class ListenerDispatcher<T> implements Dispatcher<T> {
    private final List<Listener<T>> listeners = new ArrayList<>();

    @Override
    public void post(T event) {
        for (Listener<T> listener : new ArrayList<>(listeners)) {
            listener.receive(event);
        }
    }

    @Override
    public void addListener(Listener<T> listener) {
        listeners.add(listener);
    }
}
