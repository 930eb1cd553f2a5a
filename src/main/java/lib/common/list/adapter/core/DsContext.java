package lib.common.list.adapter.core;

/**
 * The data a list host hands to its loaders and items, by key.
 */
public interface DsContext {
    /** A host implements getData or get; each answers through the other. */
    default <T> T getData(String key) {
        return get(key);
    }

    default <T> T getContextData(String key) {
        return getData(key);
    }

    default <T> T get(String key) {
        return getData(key);
    }

    default <T> T value(String key) {
        return getData(key);
    }
}
