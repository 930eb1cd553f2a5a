package lib.common.list.adapter.core;

/**
 * The data a list host hands to its loaders and items, by key.
 */
public interface DsContext {
    <T> T getData(String key);

    default <T> T getContextData(String key) {
        return getData(key);
    }

    default Object get(String key) {
        return getData(key);
    }

    default <T> T value(String key) {
        return getData(key);
    }
}
