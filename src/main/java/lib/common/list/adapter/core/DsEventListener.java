package lib.common.list.adapter.core;

/**
 * Receives the events that list items and hosts send through a DsAdapterBase's event bus.
 */
public interface DsEventListener {
    void onEvent(Object sender, String eventName, Object data);
}
