package lib.common.list.adapter.core;

import android.content.Context;

import java.util.List;

/**
 * One row of a DsAdapterBase: its layout and how it binds the row's views.
 * Items name their bind step in several ways (onBindViewHolder, bindViewHolder, bind, onBind,
 * bindView, bindItem); each name hands on to the next, so an item overrides the one it uses.
 */
public abstract class DsItem {
    public Context context;
    DsAdapterBase adapter;

    public DsItem(Context context) {
        this.context = context;
    }

    public abstract int getLayoutId();

    public void onBindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        bindViewHolder(holder, position, payloads);
    }

    public void bindViewHolder(ViewHolder holder, int position, List<Object> payloads) {
        bind(holder, position, payloads);
    }

    public void bind(ViewHolder holder, int position, List<Object> payloads) {
        bindWithPayloads(holder, position, payloads);
    }

    /** A bind with the changes' payloads; null payloads (a full bind) bind the whole row. */
    public void bindWithPayloads(ViewHolder holder, int position, List<Object> payloads) {
        bindPayloads(holder, position, payloads);
    }

    public void bindPayloads(ViewHolder holder, int position, List<Object> payloads) {
        onBindViewHolder(holder, position);
    }

    /** The row's view is being recycled. */
    public void onRecycle() {
    }

    public void onBindViewHolder(ViewHolder holder, int position) {
        bindViewHolder(holder, position);
    }

    public void bindViewHolder(ViewHolder holder, int position) {
        bind(holder, position);
    }

    public void bind(ViewHolder holder, int position) {
        onBind(holder, position);
    }

    public void onBind(ViewHolder holder, int position) {
        bindView(holder, position);
    }

    public void bindView(ViewHolder holder, int position) {
        bindItem(holder, position);
    }

    public void bindItem(ViewHolder holder, int position) {
    }

    /** A click on the row that the adapter's item click listener did not handle. */
    public void onClick() {
        onItemClick();
    }

    /** A click on the row, for items that take it under this name. */
    public void onItemClick() {
    }

    /**
     * The adapter's context data for key, or null while the item is in no adapter.
     */
    public <T> T getContextData(String key) {
        return adapter == null ? null : adapter.<T>getContextData(key);
    }

    /** The context value for key, as items that compare it call it. */
    public Object getContextValue(String key) {
        return getContextData(key);
    }

    public <T> T getProperty(String key) {
        return getContextData(key);
    }

    /**
     * Sends an event from this item through its adapter's event bus, to the host and the other
     * items that listen for eventName.
     */
    public void postEvent(String eventName, Object data) {
        if (adapter != null) {
            adapter.getEventBus().dispatch(this, eventName, data);
        }
    }

    public void sendEvent(String eventName, Object data) {
        postEvent(eventName, data);
    }

    public void publishEvent(String eventName, Object data) {
        postEvent(eventName, data);
    }

    public void dispatchEvent(String eventName, Object data) {
        postEvent(eventName, data);
    }

    private final DsEventListener hostEventListener = new DsEventListener() {
        @Override
        public void onEvent(Object sender, String eventName, Object data) {
            DsItem.this.onEvent(sender, eventName, data);
        }
    };

    /**
     * Called when the item joins an adapter: the item names there (subscribeEvent) the host
     * events it listens for, which then arrive at onEvent.
     */
    protected void subscribeHostEvents() {
    }

    protected void subscribeEvent(String eventName) {
        if (adapter != null) {
            adapter.getEventBus().register(eventName, hostEventListener);
        }
    }

    /** A host event this item subscribed to. */
    public void onEvent(Object sender, String eventName, Object data) {
    }

    public DsAdapterBase getAdapter() {
        return adapter;
    }
}
