/*
 * Wire protocol-buffer message that carries a target uid string under tag 1 and an int32 operation
 * type under tag 2. Instances are immutable, so a change goes through newBuilder(), the setters
 * and then build(). The private adapter decodes by feeding each field it reads into a fresh
 * builder. It encodes in tag order and then appends the unknown fields kept from decoding, so tags
 * this class does not know survive a decode-then-encode round trip.
 */
package com.tencent.privaza.friend.notify;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class AddFriendNotify extends Message<AddFriendNotify, AddFriendNotify.AddFriendNotifyBuilder> {
    public static final ProtoAdapter<AddFriendNotify> ADAPTER = new AddFriendNotifyAdapter();

    public static final Integer DEFAULT_OPERATION_TYPE = 0;

    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String target_uid;

    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#INT32"
    )
    public final Integer operation_type;

    /**
     * Stores the values as given; unknownFields holds the raw bytes of any tags the adapter did
     * not recognise.
     */
    public AddFriendNotify(String target_uid, Integer operation_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.target_uid = target_uid;
        this.operation_type = operation_type;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof AddFriendNotify)) return false;
        AddFriendNotify o = (AddFriendNotify) other;
        // Unknown bytes take part in equality, so two messages with the same uid and operation
        // type but different unrecognised fields are not equal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(target_uid, o.target_uid)
                && Internal.equals(operation_type, o.operation_type);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the field inherited from Message, with 0 meaning "not computed
        // yet"; a hash that really comes out as 0 is just recomputed on each call. Example:
        // unknown-field hash h, uid hash u and operation type 3 give (h*37+u)*37+3, with int
        // overflow wrapping silently.
        int result = hashCode;
        if (result == 0) {
            int hash = super.unknownFields().hashCode();
            hash = hash * 37 + (target_uid != null ? target_uid.hashCode() : 0);
            hash = hash * 37 + (operation_type != null ? operation_type.hashCode() : 0);
            result = hash;
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Every present field is prefixed with ", ", and replace(0, 2, ...) turns the first
        // separator into the class name and brace. With uid "a" and type 1 this gives
        // "AddFriendNotify{target_uid=a, operation_type=1}". With both fields null the builder is
        // empty, replace clamps the end to length 0, and the result is "AddFriendNotify{}".
        StringBuilder builder = new StringBuilder();
        if (target_uid != null) builder.append(", target_uid=").append(target_uid);
        if (operation_type != null) builder.append(", operation_type=").append(operation_type);
        return builder.replace(0, 2, "AddFriendNotify{").append('}').toString();
    }

    @Override
    public AddFriendNotifyBuilder newBuilder() {
        AddFriendNotifyBuilder builder = new AddFriendNotifyBuilder();
        builder.target_uid = target_uid;
        builder.operation_type = operation_type;
        // Carries the unknown fields over, so a message rebuilt from this builder still encodes
        // them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class AddFriendNotifyBuilder extends Builder<AddFriendNotify, AddFriendNotifyBuilder> {
        public String target_uid;

        public Integer operation_type;

        public AddFriendNotifyBuilder() {
        }

        public AddFriendNotifyBuilder setOperationType(Integer operation_type) {
            this.operation_type = operation_type;
            return this;
        }

        /**
         * 对方的uid
         **/
        public AddFriendNotifyBuilder setTargetUid(String target_uid) {
            this.target_uid = target_uid;
            return this;
        }

        @Override
        public AddFriendNotify build() {
            // Neither field is required, so build() never rejects missing values;
            // buildUnknownFields() returns the bytes gathered through addUnknownField(s).
            return new AddFriendNotify(target_uid, operation_type, super.buildUnknownFields());
        }
    }

    private static final class AddFriendNotifyAdapter extends ProtoAdapter<AddFriendNotify> {
        public AddFriendNotifyAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, AddFriendNotify.class);
        }

        @Override
        public int encodedSize(AddFriendNotify value) {
            // Must add up exactly what encode() writes, field by field with the same tags and
            // adapters plus the unknown bytes, so a field added to one must be added to the other.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.target_uid)
                    + ProtoAdapter.INT32.encodedSizeWithTag(2, value.operation_type)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, AddFriendNotify value) throws IOException {
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.target_uid);
            ProtoAdapter.INT32.encodeWithTag(writer, 2, value.operation_type);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public AddFriendNotify decode(ProtoReader reader) throws IOException {
            AddFriendNotifyBuilder builder = new AddFriendNotifyBuilder();
            // The token from beginMessage is handed back to endMessage after the loop; nextTag()
            // returns -1 once this message's bytes are used up.
            long token = reader.beginMessage();
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        // A tag that occurs twice simply overwrites the earlier value through the
                        // setter, so the last occurrence wins.
                        builder.setTargetUid(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setOperationType(ProtoAdapter.INT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are read with the raw adapter for their wire encoding
                        // and kept in the builder rather than dropped, so they are written back on
                        // encode.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            return builder.build();
        }

        @Override
        public AddFriendNotify redact(AddFriendNotify value) {
            Builder<AddFriendNotify, AddFriendNotifyBuilder> builder = value.newBuilder();
            // No field is marked for redaction, so the redacted copy differs from the input only
            // in having no unknown fields.
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
