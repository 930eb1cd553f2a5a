package lib.common.list.adapter.core;

/**
 * A listener on a DsAdapterBase's event bus whose callback is onEvent2 (list hosts such as ListFragment).
 */
public interface DsEvent2Listener extends DsEventListener {
    void onEvent2(Object source, String eventName, Object event);

    @Override
    default void onEvent(Object sender, String eventName, Object data) {
        onEvent2(sender, eventName, data);
    }
}
