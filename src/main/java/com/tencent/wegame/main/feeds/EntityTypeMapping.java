/*
 * A Gson TypeAdapterFactory that reads one base class as one of its registered subclasses, chosen
 * by a value inside the JSON. On read the whole element is parsed to a tree and the dotted path is
 * walked through nested objects. A primitive found at the end of the path is looked up as text in
 * the mappings. The element is then read by the delegate adapter of the matched subclass, or of
 * the base class when nothing matches. On write, the value's runtime class picks the delegate.
 */
package com.tencent.wegame.main.feeds;

import com.google.gson.Gson;
import com.google.gson.JsonElement;
import com.google.gson.TypeAdapter;
import com.google.gson.TypeAdapterFactory;
import com.google.gson.internal.Streams;
import com.google.gson.reflect.TypeToken;
import com.google.gson.stream.JsonReader;
import com.google.gson.stream.JsonWriter;

import java.io.IOException;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

/**
 * Reads a base class as the subclass that a value in its JSON names. The value is found by a
 * dotted path (e.g. "feed_base.content_type") and compared as text with the keys given to
 * addMapping; a value with no mapping reads as the base class itself. Mappings added after the
 * factory is registered still count.
 */
public final class EntityTypeMapping<T> implements TypeAdapterFactory {
    private final Class<T> baseType;
    private final String[] path;
    /**
     * A concurrent map, so addMapping can run while adapters made by create are reading; each read
     * looks the value up afresh.
     */
    private final Map<String, Class<? extends T>> mappings = new ConcurrentHashMap<>();

    private EntityTypeMapping(Class<T> baseType, String path) {
        this.baseType = baseType;
        // Example: "feed_base.content_type" becomes the steps feed_base, then content_type.
        this.path = path.split("\\.");
    }

    public static <T> EntityTypeMapping<T> create(Class<T> baseType, String path) {
        return new EntityTypeMapping<>(baseType, path);
    }

    public EntityTypeMapping<T> addMapping(Class<? extends T> type, String value) {
        mappings.put(value, type);
        return this;
    }

    @Override
    public <R> TypeAdapter<R> create(final Gson gson, TypeToken<R> type) {
        // Only the exact base class is handled; its subclasses and all other types are left to
        // other factories.
        if (type.getRawType() != baseType) {
            return null;
        }
        // Delegates skip this factory, so reading as the base class or a subclass does not loop
        // back here.
        final TypeAdapter<R> baseAdapter = gson.getDelegateAdapter(this, type);
        final TypeAdapterFactory skipPast = this;
        return new TypeAdapter<R>() {
            @Override
            public R read(JsonReader in) throws IOException {
                // Parsed whole so the path can be read before an adapter is chosen.
                JsonElement element = Streams.parse(in);
                if (element.isJsonNull()) {
                    return null;
                }
                JsonElement value = element;
                for (String name : path) {
                    // A missing name, or a step that is not an object, makes value null, which
                    // falls back to the base class.
                    value = value != null && value.isJsonObject() ? value.getAsJsonObject().get(name) : null;
                }
                // A number or boolean is compared by its text: a content_type of 2 matches a
                // mapping added with "2".
                Class<? extends T> subtype = value != null && value.isJsonPrimitive() ? mappings.get(value.getAsString()) : null;
                if (subtype == null) {
                    return baseAdapter.fromJsonTree(element);
                }
                @SuppressWarnings("unchecked")
                TypeAdapter<R> adapter = (TypeAdapter<R>) gson.getDelegateAdapter(skipPast, TypeToken.get(subtype));
                return adapter.fromJsonTree(element);
            }

            @Override
            @SuppressWarnings("unchecked")
            public void write(JsonWriter out, R value) throws IOException {
                if (value == null) {
                    out.nullValue();
                    return;
                }
                // No type field is added; the value's own fields are written as its runtime
                // class's adapter writes them.
                TypeAdapter<R> adapter = (TypeAdapter<R>) gson.getDelegateAdapter(skipPast, TypeToken.get(value.getClass()));
                adapter.write(out, value);
            }
        };
    }
}
