/*
 * Models a protobuf notification about a new message in a session as a Wire message with one
 * required field, app_id, and five optional fields, including a nested IMMsg. Instances are
 * immutable. Changes go through newBuilder(), which copies every field and the retained unknown
 * bytes into a mutable Builder, and then build(), which refuses to finish without app_id. The
 * nested adapter converts instances to bytes and back: encode writes the known fields in tag order
 * followed by the unknown bytes, and decode feeds each field it reads into a Builder. redact drops
 * unknown fields and redacts the nested message.
 */
package com.tencent.privaza.im.message;

import com.squareup.wire.FieldEncoding;
import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.ProtoReader;
import com.squareup.wire.ProtoWriter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;

import java.io.IOException;

import okio.ByteString;

public final class NewMsgNotify extends Message<NewMsgNotify, NewMsgNotify.Builder> {
    /**
     * Passed to the Message superclass by every constructor call, so it is created once when the
     * class loads and shared by all instances.
     */
    public static final ProtoAdapter<NewMsgNotify> ADAPTER = new NewMsgNotifyAdapter();

    /**
     * Required in the schema. Builder.build() throws while this is null, and equals and hashCode
     * call its methods directly without a null check.
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer app_id;

    /**
     * UINT32 values travel as unsigned varints but are held in a signed Integer, so wire values
     * above 2147483647 show up here as negative numbers.
     */
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer session_type;

    /**
     * 会话ID
     */
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String session_id;

    /**
     * 客户端类型
     */
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer client_type;

    /**
     * 消息通知对象
     */
    @WireField(
            tag = 5,
            adapter = "com.tencent.privaza.protocol.mwgimmsgsvrprotos.IMMsg#ADAPTER"
    )
    public final IMMsg msg;

    /**
     * 是否需要拉取消息
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer need_pull_msg;

    static {
        Integer.valueOf(0);
        Integer.valueOf(0);
        Integer.valueOf(0);
        Integer.valueOf(0);
    }

    /**
     * Stores the arguments as given, with no checks. Only the Builder enforces the required
     * app_id, so code calling this constructor directly must pass a non-null app_id itself.
     */
    public NewMsgNotify(Integer app_id, Integer session_type, String session_id, Integer client_type, IMMsg msg, Integer need_pull_msg, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.app_id = app_id;
        this.session_type = session_type;
        this.session_id = session_id;
        this.client_type = client_type;
        this.msg = msg;
        this.need_pull_msg = need_pull_msg;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof NewMsgNotify)) {
            return false;
        } else {
            NewMsgNotify o = (NewMsgNotify)other;
            // Two notifications are equal only when their unknown bytes and all six fields match.
            // app_id is compared with its own equals, while the optional fields go through
            // Internal.equals, so two nulls count as equal.
            return (!this.unknownFields().equals(o.unknownFields()) || !this.app_id.equals(o.app_id) || !Internal.equals(this.session_type, o.session_type) || !Internal.equals(this.session_id, o.session_id) || !Internal.equals(this.client_type, o.client_type) || !Internal.equals(this.msg, o.msg) || !Internal.equals(this.need_pull_msg, o.need_pull_msg))?false:true;
        }
    }

    @Override
    public int hashCode() {
        // The hashCode field inherited from Message caches the result, and 0 means it has not been
        // computed yet. A hash that really comes out as 0 is therefore recomputed on every call,
        // which gives the same value because the fields are final.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with 0 for a null
            // optional field. For example, if the unknown-field hash were 1 and app_id were 5 (an
            // Integer hashes to its value), the result here would be 1*37+5 = 42.
            result = result * 37 + this.app_id.hashCode();
            result = result * 37 + (this.session_type != null?this.session_type.hashCode():0);
            result = result * 37 + (this.session_id != null?this.session_id.hashCode():0);
            result = result * 37 + (this.client_type != null?this.client_type.hashCode():0);
            result = result * 37 + (this.msg != null?this.msg.hashCode():0);
            result = result * 37 + (this.need_pull_msg != null?this.need_pull_msg.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Every part is written with a leading ", " so that only the first separator needs
        // removing at the end. app_id is printed unconditionally, and optional fields appear only
        // when non-null.
        StringBuilder builder = new StringBuilder();
        builder.append(", app_id=");
        builder.append(this.app_id);
        if(this.session_type != null) {
            builder.append(", session_type=");
            builder.append(this.session_type);
        }

        if(this.session_id != null) {
            builder.append(", session_id=");
            builder.append(this.session_id);
        }

        if(this.client_type != null) {
            builder.append(", client_type=");
            builder.append(this.client_type);
        }

        if(this.msg != null) {
            builder.append(", msg=");
            builder.append(this.msg);
        }

        if(this.need_pull_msg != null) {
            builder.append(", need_pull_msg=");
            builder.append(this.need_pull_msg);
        }

        // Replacing characters 0 and 1 swaps the first ", " for the type prefix. For example, ",
        // app_id=5" becomes the prefix followed by "app_id=5", then "}" closes it.
        return builder.replace(0, 2, "NewMsgNotfy{").append('}').toString();
    }

    @Override
    public NewMsgNotify.Builder newBuilder() {
        // Copies references rather than objects, so the builder's msg is the same IMMsg instance.
        // This is harmless only because messages are immutable.
        NewMsgNotify.Builder builder = new NewMsgNotify.Builder();
        builder.app_id = this.app_id;
        builder.session_type = this.session_type;
        builder.session_id = this.session_id;
        builder.client_type = this.client_type;
        builder.msg = this.msg;
        builder.need_pull_msg = this.need_pull_msg;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class NewMsgNotifyAdapter extends ProtoAdapter<NewMsgNotify> {
        public NewMsgNotifyAdapter() {
            // LENGTH_DELIMITED tells Wire that this message, when nested inside another one, is
            // written as a length prefix followed by its bytes.
            super(FieldEncoding.LENGTH_DELIMITED, NewMsgNotify.class);
        }

        @Override
        public int encodedSize(NewMsgNotify value) {
            // Wire counts a null field as 0 bytes, so only present fields add to the size. For
            // example, app_id 5 costs 2 bytes: one for the key (tag 1, varint wire type) and one
            // for the varint 5. The result must match exactly what encode writes.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.app_id) + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.session_type) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.session_id) + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.client_type) + IMMsg.ADAPTER.encodedSizeWithTag(5, value.msg) + ProtoAdapter.UINT32.encodedSizeWithTag(6, value.need_pull_msg) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, NewMsgNotify value) throws IOException {
            // Fields are written in ascending tag order and null ones are skipped. Unknown fields
            // kept from an earlier decode are appended unchanged, so they survive a decode and
            // re-encode round trip.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.app_id);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.session_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.session_id);
            ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.client_type);
            IMMsg.ADAPTER.encodeWithTag(writer, 5, value.msg);
            ProtoAdapter.UINT32.encodeWithTag(writer, 6, value.need_pull_msg);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public NewMsgNotify decode(ProtoReader reader) throws IOException {
            NewMsgNotify.Builder builder = new NewMsgNotify.Builder();
            // The token marks where this message's bytes end, so nextTag stops at the boundary of
            // a nested message instead of reading into its parent.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // nextTag returns -1 once the message is exhausted. build() then throws if tag 1
                // never appeared, so a payload without app_id fails to decode.
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // Each setter overwrites the earlier value, so when a tag appears more than once,
                // the last occurrence wins.
                switch(tag) {
                    case 1:
                        builder.setAppId(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 2:
                        builder.setSessionType(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 3:
                        builder.setSessionId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 4:
                        builder.setClientType(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 5:
                        builder.setMsg(IMMsg.ADAPTER.decode(reader));
                        break;
                    case 6:
                        builder.setNeedPullMsg(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        // Tags this class does not know are read with the raw adapter for their
                        // wire type and kept as unknown fields rather than discarded. This lets
                        // newer senders add fields without breaking this reader.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public NewMsgNotify redact(NewMsgNotify value) {
            // Works on a copy from newBuilder, so the original value is left untouched. Only the
            // nested message is passed through its own redaction, because none of the scalar
            // fields here is marked for redaction.
            NewMsgNotify.Builder builder = value.newBuilder();
            if(builder.msg != null) {
                builder.msg = IMMsg.ADAPTER.redact(builder.msg);
            }

            // Unknown bytes cannot be checked for sensitive content, so redaction drops them
            // entirely.
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<NewMsgNotify, NewMsgNotify.Builder> {
        /**
         * Public and mutable so that redact and other code can set fields directly. Nothing is
         * validated until build().
         */
        public Integer app_id;
        public Integer session_type;
        public String session_id;
        public Integer client_type;
        public IMMsg msg;
        public Integer need_pull_msg;

        public Builder() {
        }

        public NewMsgNotify.Builder setAppId(Integer app_id) {
            this.app_id = app_id;
            return this;
        }

        public NewMsgNotify.Builder setSessionType(Integer session_type) {
            this.session_type = session_type;
            return this;
        }

        public NewMsgNotify.Builder setSessionId(String session_id) {
            this.session_id = session_id;
            return this;
        }

        public NewMsgNotify.Builder setClientType(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public NewMsgNotify.Builder setMsg(IMMsg msg) {
            this.msg = msg;
            return this;
        }

        public NewMsgNotify.Builder setNeedPullMsg(Integer need_pull_msg) {
            this.need_pull_msg = need_pull_msg;
            return this;
        }

        @Override
        public NewMsgNotify build() {
            // Enforces the schema's single required field. Every other field may stay null, and
            // buildUnknownFields supplies the bytes gathered by addUnknownField.
            if(this.app_id == null) {
                throw Internal.missingRequiredFields(this.app_id, "app_id");
            } else {
                return new NewMsgNotify(this.app_id, this.session_type, this.session_id, this.client_type, this.msg, this.need_pull_msg, this.buildUnknownFields());
            }
        }
    }
}
