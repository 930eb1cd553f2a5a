/*
 * Maps each bean class, alone or with a scene string, to the factory that builds its list item,
 * and gives every item class a view-type number and a layout id. One shared instance holds four
 * maps. View types are handed out the first time a class is looked up, and itemClasses keeps the
 * reverse direction so a view type can find its class again. buildItem walks up the bean's class
 * chain to find a factory. The view-type and layout maps are read and written only while holding
 * the lock on the instance.
 */
package lib.common.list.adapter.core;

import android.content.Context;
import android.util.SparseArray;

import java.util.HashMap;
import java.util.Map;

/**
 * Which list item shows which bean (a factory per bean class, optionally per scene), and the
 * view type and layout of each item class.
 */
public class DsRegistry {
    private static final DsRegistry instance = new DsRegistry();

    /**
     * Keyed by factoryKey, so a scene factory and the default factory of one class sit side by
     * side. Registering again under the same key replaces the earlier factory.
     */
    private final Map<String, DsItemFactory<?>> factories = new HashMap<>();
    private final Map<Class<?>, Integer> viewTypes = new HashMap<>();
    /**
     * The reverse of viewTypes. getViewType fills both maps together.
     */
    private final SparseArray<Class<?>> itemClasses = new SparseArray<>();
    private final SparseArray<Integer> layoutIds = new SparseArray<>();

    public static DsRegistry getInstance() {
        return instance;
    }

    /**
     * A class named a.Bean gives "a.Bean" with a null scene and "a.Bean#top" with scene "top". An
     * empty scene gives "a.Bean#", a key that differs from the one for null.
     */
    private static String factoryKey(Class<?> beanClass, String scene) {
        return scene == null ? beanClass.getName() : beanClass.getName() + "#" + scene;
    }

    public <T> void register(Class<T> beanClass, DsItemFactory<T> factory) {
        factories.put(factoryKey(beanClass, null), factory);
    }

    public <T> void register(Class<T> beanClass, String scene, DsItemFactory<T> factory) {
        factories.put(factoryKey(beanClass, scene), factory);
    }

    /**
     * Has the same effect as register, as do the other registerFactory and registerWithScene.
     */
    public <T> void registerFactory(Class<T> beanClass, DsItemFactory<T> factory) {
        register(beanClass, factory);
    }

    public <T> void registerFactory(Class<T> beanClass, String scene, DsItemFactory<T> factory) {
        register(beanClass, scene, factory);
    }

    public <T> void registerWithScene(Class<T> beanClass, String scene, DsItemFactory<T> factory) {
        register(beanClass, scene, factory);
    }

    /**
     * Gives an item class its view type; an item that is added to an adapter gets one anyway.
     */
    public void register(Class<?> itemClass) {
        // A view type is only handed out as a side effect of the lookup.
        getViewType(itemClass);
    }

    public void registerItem(Class<?> itemClass) {
        getViewType(itemClass);
    }

    public void putLayoutId(int viewType, int layoutId) {
        // Locks the same shared instance as the static lookups, so layouts and view types change
        // under one lock.
        synchronized (instance) {
            layoutIds.put(viewType, layoutId);
        }
    }

    public static int keyOf(Class<?> itemClass) {
        return getViewType(itemClass);
    }

    public static int getViewType(Class<?> itemClass) {
        synchronized (instance) {
            Integer type = instance.viewTypes.get(itemClass);
            if (type == null) {
                // Nothing here removes entries, so size+1 is always a new number. The first class
                // gets 1, the second gets 2, and 0 is never handed out.
                type = instance.viewTypes.size() + 1;
                instance.viewTypes.put(itemClass, type);
                instance.itemClasses.put(type, itemClass);
            }
            return type;
        }
    }

    public static Class<?> getItemClass(int viewType) {
        synchronized (instance) {
            return instance.itemClasses.get(viewType);
        }
    }

    public static int getLayoutId(int viewType) {
        synchronized (instance) {
            Integer layoutId = instance.layoutIds.get(viewType);
            // Gives 0 when no layout was put for this view type.
            return layoutId == null ? 0 : layoutId;
        }
    }

    public static DsItem buildItem(Context context, Object bean) {
        return buildItem(context, bean, null);
    }

    /**
     * The item for bean from the factory of its class or nearest superclass: the scene's factory
     * first, then the one without scene. Null when none is registered.
     */
    @SuppressWarnings({"unchecked", "rawtypes"})
    public static DsItem buildItem(Context context, Object bean, String scene) {
        // A null bean gives no item.
        if (bean == null) {
            return null;
        }
        // Goes from the concrete class up to Object, so the nearest class with a factory wins. If
        // Sub extends Base and only Base is registered, Base's factory builds the item. Each class
        // is checked for its scene factory and then its default, so a default on Sub is used
        // before a scene factory on Base.
        for (Class<?> c = bean.getClass(); c != null; c = c.getSuperclass()) {
            DsItemFactory factory = scene == null ? null : instance.factories.get(factoryKey(c, scene));
            if (factory == null) {
                factory = instance.factories.get(factoryKey(c, null));
            }
            if (factory != null) {
                return factory.create(context, bean);
            }
        }
        // Reached when no class in the chain has a factory, so the caller gets null.
        return null;
    }
}
