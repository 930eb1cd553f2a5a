package lib.common.list.adapter.core;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.recyclerview.widget.RecyclerView;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A RecyclerView adapter over list items: header items, then body items, then footer items.
 * Beans that are not items become items through the factories registered with DsRegistry.
 * Items read the adapter's context data and talk to each other and to the host through its
 * event bus.
 */
public class DsAdapterBase extends RecyclerView.Adapter<ViewHolder> implements DsContext {

    /**
     * Gives the title of the body item built for one bean.
     */
    public interface TitleProvider {
        String getTitle(Object data);
    }

    /** A row click listener, as the menus name it. */
    public interface MenuClickListener extends com.tencent.wegame.framework.moment.FeedAdapter.OnItemClickListener {
    }

    /**
     * Event listeners by event name.
     */
    public static class EventBus {
        private final Map<String, List<DsEventListener>> listeners = new HashMap<>();

        public void register(String eventName, DsEventListener listener) {
            List<DsEventListener> list = listeners.get(eventName);
            if (list == null) {
                list = new ArrayList<>();
                listeners.put(eventName, list);
            }
            if (!list.contains(listener)) {
                list.add(listener);
            }
        }

        public void addListener(String eventName, DsEventListener listener) {
            register(eventName, listener);
        }

        public void unregister(String eventName, DsEventListener listener) {
            List<DsEventListener> list = listeners.get(eventName);
            if (list != null) {
                list.remove(listener);
            }
        }

        public void notifyEvent(Object sender, String eventName, Object data) {
            dispatch(sender, eventName, data);
        }

        public void dispatch(Object sender, String eventName, Object data) {
            List<DsEventListener> list = listeners.get(eventName);
            if (list == null) {
                return;
            }
            for (DsEventListener listener : new ArrayList<>(list)) {
                listener.onEvent(sender, eventName, data);
            }
        }
    }

    protected final Context context;
    private final List<DsItem> headerItems = new ArrayList<>();
    private final List<DsItem> bodyItems = new ArrayList<>();
    private final List<DsItem> footerItems = new ArrayList<>();
    private final Map<String, Object> contextData = new HashMap<>();
    private final EventBus eventBus = new EventBus();

    public DsAdapterBase(Context context) {
        this.context = context;
    }

    private com.tencent.wegame.framework.moment.FeedAdapter.OnItemClickListener itemClickListener;

    /** A row click goes to this listener first; the row's own onClick runs when it does not handle it. */
    public void setOnItemClickListener(com.tencent.wegame.framework.moment.FeedAdapter.OnItemClickListener listener) {
        itemClickListener = listener;
    }

    public boolean dispatchItemClick(DsItem item, int position) {
        return itemClickListener != null && itemClickListener.onItemClick(item, position);
    }

    /**
     * bean itself when it is an item, else the item that its registered factory builds (null
     * when there is none); either way joined to this adapter.
     */
    protected DsItem toItem(Object bean, String scene) {
        DsItem item = bean instanceof DsItem ? (DsItem) bean : DsRegistry.buildItem(context, bean, scene);
        if (item != null) {
            item.adapter = this;
            item.subscribeHostEvents();
        }
        return item;
    }

    private List<DsItem> toItems(List<?> beans) {
        List<DsItem> items = new ArrayList<>();
        if (beans != null) {
            for (Object bean : beans) {
                DsItem item = toItem(bean, null);
                if (item != null) {
                    items.add(item);
                }
            }
        }
        return items;
    }

    public List<DsItem> getHeaderItems() {
        return headerItems;
    }

    public List<DsItem> getBodyItems() {
        return bodyItems;
    }

    public List<DsItem> getFooterItems() {
        return footerItems;
    }

    /**
     * All items in adapter order, as a new list.
     */
    public List<DsItem> getItems() {
        List<DsItem> items = new ArrayList<>(headerItems.size() + bodyItems.size() + footerItems.size());
        items.addAll(headerItems);
        items.addAll(bodyItems);
        items.addAll(footerItems);
        return items;
    }

    public DsItem getItem(int position) {
        if (position < headerItems.size()) {
            return headerItems.get(position);
        }
        position -= headerItems.size();
        if (position < bodyItems.size()) {
            return bodyItems.get(position);
        }
        return footerItems.get(position - bodyItems.size());
    }

    public void addHeaderItem(DsItem item) {
        item.adapter = this;
        item.subscribeHostEvents();
        headerItems.add(item);
    }

    public void addFooterItem(DsItem item) {
        item.adapter = this;
        item.subscribeHostEvents();
        footerItems.add(item);
    }

    public void addItem(int index, Object bean) {
        addItem(index, bean, null);
    }

    public void addItem(int index, Object bean, String scene) {
        DsItem item = toItem(bean, scene);
        if (item != null) {
            bodyItems.add(index, item);
        }
    }

    /**
     * Appends the beans' items to the body and shows them.
     */
    public void addItems(List<?> beans) {
        List<DsItem> items = toItems(beans);
        int start = headerItems.size() + bodyItems.size();
        bodyItems.addAll(items);
        notifyItemRangeInserted(start, items.size());
    }

    /** Appends the bean's item to the body and shows it. */
    public void addBodyItem(Object bean) {
        addItems(java.util.Collections.singletonList(bean));
    }

    /** The bean the body item at index shows (the item itself for an item with no bean). */
    public Object getBodyItem(int index) {
        DsItem item = bodyItems.get(index);
        return item instanceof BaseRecyclerAdapter ? ((BaseRecyclerAdapter<?>) item).getBean() : item;
    }

    public void removeBodyItem(int index) {
        removeItem(index);
    }

    /**
     * Appends the beans' items to the body, each built for the scene titleProvider names for its
     * bean (the list's bean-to-scene map).
     */
    public void addBodyItems(List<?> beans, TitleProvider titleProvider) {
        if (beans == null) {
            return;
        }
        for (Object bean : beans) {
            DsItem item = toItem(bean, titleProvider == null ? null : titleProvider.getTitle(bean));
            if (item != null) {
                bodyItems.add(item);
            }
        }
    }

    /** The number of body items (the rows the list's data gave). */
    public int getDataCount() {
        return bodyItems.size();
    }

    public void clearItems() {
        clearBodyItems();
    }

    public void clearBodyItems() {
        bodyItems.clear();
    }

    /**
     * The body becomes the beans' items.
     */
    public void setItems(List<?> beans) {
        clearBodyItems();
        bodyItems.addAll(toItems(beans));
        notifyDataSetChanged();
    }

    /**
     * The body becomes the beans' items, built by the factories registered for scene.
     */
    public void setItems(List<?> beans, String scene) {
        clearBodyItems();
        if (beans != null) {
            for (Object bean : beans) {
                addItem(bodyItems.size(), bean, scene);
            }
        }
        notifyDataSetChanged();
    }

    public void refreshItems(List<?> beans) {
        setItems(beans);
    }

    /**
     * Replaces the body item at index with the item for bean.
     */
    public void updateItem(int index, Object bean) {
        DsItem item = toItem(bean, null);
        if (item != null && index >= 0 && index < bodyItems.size()) {
            bodyItems.set(index, item);
            notifyItemChanged(headerItems.size() + index);
        }
    }

    public void removeItem(int bodyIndex) {
        if (bodyIndex >= 0 && bodyIndex < bodyItems.size()) {
            bodyItems.remove(bodyIndex);
            notifyItemRemoved(headerItems.size() + bodyIndex);
        }
    }

    /**
     * Removes an item, or the body item that was built for a bean, wherever it stands.
     */
    public void removeItem(Object itemOrBean) {
        List<DsItem> items = getItems();
        for (int i = 0; i < items.size(); i++) {
            DsItem item = items.get(i);
            if (item == itemOrBean || (item instanceof BaseRecyclerAdapter && ((BaseRecyclerAdapter<?>) item).getBean() == itemOrBean)) {
                if (!headerItems.remove(item) && !bodyItems.remove(item)) {
                    footerItems.remove(item);
                }
                notifyItemRemoved(i);
                return;
            }
        }
    }

    public void putContextData(String key, Object value) {
        contextData.put(key, value);
    }

    /** Each value set is told to the listeners of its key (a page follows its items' context values). */
    public void putContextData(Map<String, ?> data) {
        if (data != null) {
            contextData.putAll(data);
            for (Map.Entry<String, ?> entry : data.entrySet()) {
                eventBus.dispatch(this, entry.getKey(), entry.getValue());
            }
        }
    }

    public void putContextData(Bundle data) {
        if (data != null) {
            for (String key : data.keySet()) {
                contextData.put(key, data.get(key));
            }
        }
    }

    public void setContextParams(Map<String, ?> data) {
        putContextData(data);
    }

    @SuppressWarnings("unchecked")
    public <T> T getContextData(String key) {
        return (T) contextData.get(key);
    }

    /** The adapter's context data, as the loaders read it. */
    @Override
    public <T> T getData(String key) {
        return getContextData(key);
    }

    /** The adapter's event bus, where the host registers for its items' events. */
    public EventBus getEventRegistry() {
        return getEventBus();
    }

    public EventBus getEventBus() {
        return eventBus;
    }

    /** The bus under the name the profile pages use, where the host tells the items of its events. */
    public EventBus getEventCenter() {
        return eventBus;
    }

    /** The chat lists' names: values the items ask for by key, and the bus they post events on. */
    public void addProvider(Map<String, ?> data) {
        putContextData(data);
    }

    public void updateExtras(Map<String, ?> data) {
        putContextData(data);
    }

    public EventBus eventRegistry() {
        return eventBus;
    }

    /** Rebinds every item. */
    public void updateAll() {
        notifyDataSetChanged();
    }

    @Override
    public void onViewRecycled(@NonNull ViewHolder holder) {
        int position = holder.getAdapterPosition();
        if (position >= 0 && position < getItemCount()) {
            getItem(position).onRecycle();
        }
    }

    @Override
    public int getItemCount() {
        return headerItems.size() + bodyItems.size() + footerItems.size();
    }

    @Override
    public int getItemViewType(int position) {
        DsItem item = getItem(position);
        int viewType = DsRegistry.getViewType(item.getClass());
        DsRegistry.getInstance().putLayoutId(viewType, item.getLayoutId());
        return viewType;
    }

    @NonNull
    @Override
    public ViewHolder onCreateViewHolder(@NonNull ViewGroup parent, int viewType) {
        return new ViewHolder(LayoutInflater.from(parent.getContext()).inflate(DsRegistry.getLayoutId(viewType), parent, false));
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position) {
        getItem(position).onBindViewHolder(holder, position);
    }

    @Override
    public void onBindViewHolder(@NonNull ViewHolder holder, int position, @NonNull List<Object> payloads) {
        DsItem item = getItem(position);
        // A row click goes to the item click listener first, then (unhandled) to the item's onClick; an item that sets its own listener while binding keeps its own.
        holder.itemView.setOnClickListener(v -> {
            if (!dispatchItemClick(item, holder.getAdapterPosition())) item.onClick();
        });
        // A full bind reaches the items with null payloads; items rebind parts only for a non-empty list.
        item.onBindViewHolder(holder, position, payloads.isEmpty() ? null : payloads);
    }
}
