/*
 * Stand-in for the Wire runtime's EnumAdapter, which later Wire releases have and the 2.2.0 runtime
 * this build pins (kept for okhttp's okio) lacks: an enum is written as its number and read back
 * through the enum's own fromValue.
 */
package com.squareup.wire;

import java.io.IOException;

public abstract class EnumAdapter<E extends WireEnum> extends ProtoAdapter<E> {
    protected EnumAdapter(Class<E> type) {
        super(FieldEncoding.VARINT, type);
    }

    protected abstract E fromValue(int value);

    @Override
    public int encodedSize(E value) {
        return ProtoAdapter.INT32.encodedSize(value.getValue());
    }

    @Override
    public void encode(ProtoWriter writer, E value) throws IOException {
        ProtoAdapter.INT32.encode(writer, value.getValue());
    }

    @Override
    public E decode(ProtoReader reader) throws IOException {
        int value = reader.readVarint32();
        E constant = fromValue(value);
        if (constant == null) throw new EnumConstantNotFoundException(value, javaType);
        return constant;
    }
}
