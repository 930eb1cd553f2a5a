/*
 * Models a protobuf notification that a user's read position changed in a session, as a Wire
 * message. It carries the required app_id, optional session and client identifiers, user_id,
 * read_msg_seq (held as a string) and unread_num. Instances are immutable: newBuilder() copies all
 * fields and retained unknown bytes into a mutable Builder, and build() creates a new instance
 * only once app_id is set. The nested adapter encodes fields in tag order followed by unknown
 * bytes, and decodes by filling a Builder tag by tag. Redaction only removes unknown fields.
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

public final class UpdateReadMsgSeqNotify extends Message<UpdateReadMsgSeqNotify, UpdateReadMsgSeqNotify.Builder> {
    /**
     * Passed to the Message superclass by every constructor call, so it is created once when the
     * class loads and shared by all instances.
     */
    public static final ProtoAdapter<UpdateReadMsgSeqNotify> ADAPTER = new UpdateReadMsgSeqNotifyAdapter();

    /**
     * 应用ID
     */
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer app_id;

    /**
     * Transmitted as UINT32 but held in a signed Integer, so wire values above 2147483647 read
     * back as negative numbers. The same applies to client_type and unread_num.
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
     * 用户ID
     */
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String user_id;

    /**
     * 已读消息ID
     */
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String read_msg_seq;

    /**
     * 未读消息数
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer unread_num;

    static {
        Integer.valueOf(0);
        Integer.valueOf(0);
        Integer.valueOf(0);
        Integer.valueOf(0);
    }

    /**
     * Assigns the arguments directly and validates nothing. Only Builder.build() rejects a null
     * app_id, so callers using this constructor must supply one themselves.
     */
    public UpdateReadMsgSeqNotify(Integer app_id, Integer session_type, String session_id, Integer client_type, String user_id, String read_msg_seq, Integer unread_num, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.app_id = app_id;
        this.session_type = session_type;
        this.session_id = session_id;
        this.client_type = client_type;
        this.user_id = user_id;
        this.read_msg_seq = read_msg_seq;
        this.unread_num = unread_num;
    }

    @Override
    public boolean equals(Object other) {
        if(other == this) {
            return true;
        } else if(!(other instanceof UpdateReadMsgSeqNotify)) {
            return false;
        } else {
            UpdateReadMsgSeqNotify o = (UpdateReadMsgSeqNotify)other;
            // Equality requires matching unknown bytes and all seven fields. app_id is
            // dereferenced directly, which relies on it being non-null, while the optional fields
            // use Internal.equals so that null matches null.
            return (!this.unknownFields().equals(o.unknownFields()) || !this.app_id.equals(o.app_id) || !Internal.equals(this.session_type, o.session_type) || !Internal.equals(this.session_id, o.session_id) || !Internal.equals(this.client_type, o.client_type) || !Internal.equals(this.user_id, o.user_id) || !Internal.equals(this.read_msg_seq, o.read_msg_seq) || !Internal.equals(this.unread_num, o.unread_num))?false:true;
        }
    }

    @Override
    public int hashCode() {
        // The hashCode field inherited from Message caches the result, and 0 marks it as not yet
        // computed. A genuine hash of 0 is recomputed on every call, which always gives the same
        // answer because the fields are final.
        int result = this.hashCode;
        if(result == 0) {
            result = this.unknownFields().hashCode();
            // Each step multiplies by 37 and adds the next field's hash, with 0 for a null
            // optional field. For example, with an unknown-field hash of 2 and app_id 3, this step
            // gives 2*37+3 = 77, and a null session_type then makes it 77*37 = 2849.
            result = result * 37 + this.app_id.hashCode();
            result = result * 37 + (this.session_type != null?this.session_type.hashCode():0);
            result = result * 37 + (this.session_id != null?this.session_id.hashCode():0);
            result = result * 37 + (this.client_type != null?this.client_type.hashCode():0);
            result = result * 37 + (this.user_id != null?this.user_id.hashCode():0);
            result = result * 37 + (this.read_msg_seq != null?this.read_msg_seq.hashCode():0);
            result = result * 37 + (this.unread_num != null?this.unread_num.hashCode():0);
            this.hashCode = result;
        }

        return result;
    }

    @Override
    public String toString() {
        // Each present field is appended with a leading ", " so that a single replace at the end
        // can remove the first separator. app_id is printed even if null, and the other fields
        // only when set.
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

        if(this.user_id != null) {
            builder.append(", user_id=");
            builder.append(this.user_id);
        }

        if(this.read_msg_seq != null) {
            builder.append(", read_msg_seq=");
            builder.append(this.read_msg_seq);
        }

        if(this.unread_num != null) {
            builder.append(", unread_num=");
            builder.append(this.unread_num);
        }

        // Characters 0 to 1 hold the first ", ", which is replaced by the type name and "{". For
        // example, ", app_id=3, unread_num=0" becomes "UpdateReadMsgSeqNotify{app_id=3,
        // unread_num=0}".
        return builder.replace(0, 2, "UpdateReadMsgSeqNotify{").append('}').toString();
    }

    @Override
    public UpdateReadMsgSeqNotify.Builder newBuilder() {
        // Field references and unknown bytes are copied into a fresh builder, so editing the
        // builder never changes this instance.
        UpdateReadMsgSeqNotify.Builder builder = new UpdateReadMsgSeqNotify.Builder();
        builder.app_id = this.app_id;
        builder.session_type = this.session_type;
        builder.session_id = this.session_id;
        builder.client_type = this.client_type;
        builder.user_id = this.user_id;
        builder.read_msg_seq = this.read_msg_seq;
        builder.unread_num = this.unread_num;
        builder.addUnknownFields(this.unknownFields());
        return builder;
    }

    private static final class UpdateReadMsgSeqNotifyAdapter extends ProtoAdapter<UpdateReadMsgSeqNotify> {
        public UpdateReadMsgSeqNotifyAdapter() {
            // LENGTH_DELIMITED means that when this message is nested in another one, it is
            // written as a byte length followed by the encoded fields.
            super(FieldEncoding.LENGTH_DELIMITED, UpdateReadMsgSeqNotify.class);
        }

        @Override
        public int encodedSize(UpdateReadMsgSeqNotify value) {
            // A null field adds 0 bytes in Wire, so only present fields count. For example,
            // user_id "ab" costs 4 bytes: one key byte for tag 5, one length byte, and two UTF-8
            // bytes. Retained unknown bytes are added as-is, and the total must equal what encode
            // writes.
            return ProtoAdapter.UINT32.encodedSizeWithTag(1, value.app_id) + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.session_type) + ProtoAdapter.STRING.encodedSizeWithTag(3, value.session_id) + ProtoAdapter.UINT32.encodedSizeWithTag(4, value.client_type) + ProtoAdapter.STRING.encodedSizeWithTag(5, value.user_id) + ProtoAdapter.STRING.encodedSizeWithTag(6, value.read_msg_seq) + ProtoAdapter.UINT32.encodedSizeWithTag(7, value.unread_num) + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, UpdateReadMsgSeqNotify value) throws IOException {
            // Writes the known fields in ascending tag order, skipping nulls, then appends the raw
            // unknown bytes. Fields this class does not know therefore pass through unchanged on a
            // decode and re-encode round trip.
            ProtoAdapter.UINT32.encodeWithTag(writer, 1, value.app_id);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.session_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 3, value.session_id);
            ProtoAdapter.UINT32.encodeWithTag(writer, 4, value.client_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.user_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.read_msg_seq);
            ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.unread_num);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public UpdateReadMsgSeqNotify decode(ProtoReader reader) throws IOException {
            UpdateReadMsgSeqNotify.Builder builder = new UpdateReadMsgSeqNotify.Builder();
            // beginMessage returns a token that bounds this message's bytes, so the loop stops at
            // the end of a nested message instead of consuming the rest of an outer one.
            long token = reader.beginMessage();

            while(true) {
                int tag = reader.nextTag();
                // A tag of -1 signals that no fields remain. build() then throws if app_id was
                // never read, so input without tag 1 fails to decode.
                if(tag == -1) {
                    reader.endMessage(token);
                    return builder.build();
                }

                // Setters replace earlier values, so when the same tag appears twice, the later
                // value is kept.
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
                        builder.setUserId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setReadMsgSeq(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setUnreadNum(ProtoAdapter.UINT32.decode(reader));
                        break;
                    default:
                        // Unrecognised tags are decoded with the raw adapter for their wire type
                        // and stored as unknown fields. This keeps data from newer senders instead
                        // of failing on it.
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        builder.addUnknownField(tag, fieldEncoding, fieldEncoding.rawProtoAdapter().decode(reader));
                }
            }
        }

        @Override
        public UpdateReadMsgSeqNotify redact(UpdateReadMsgSeqNotify value) {
            // None of the fields is marked for redaction, so the result is a copy that differs
            // from the input only by having no unknown fields. The input itself is not modified.
            UpdateReadMsgSeqNotify.Builder builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }

    public static final class Builder extends Message.Builder<UpdateReadMsgSeqNotify, UpdateReadMsgSeqNotify.Builder> {
        /**
         * Public and mutable, so fields can be assigned directly as newBuilder does, bypassing the
         * setters. Nothing is checked until build().
         */
        public Integer app_id;
        public Integer session_type;
        public String session_id;
        public Integer client_type;
        public String user_id;
        public String read_msg_seq;
        public Integer unread_num;

        public Builder() {
        }

        public UpdateReadMsgSeqNotify.Builder setAppId(Integer app_id) {
            this.app_id = app_id;
            return this;
        }

        public UpdateReadMsgSeqNotify.Builder setSessionType(Integer session_type) {
            this.session_type = session_type;
            return this;
        }

        public UpdateReadMsgSeqNotify.Builder setSessionId(String session_id) {
            this.session_id = session_id;
            return this;
        }

        public UpdateReadMsgSeqNotify.Builder setClientType(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public UpdateReadMsgSeqNotify.Builder setUserId(String user_id) {
            this.user_id = user_id;
            return this;
        }

        public UpdateReadMsgSeqNotify.Builder setReadMsgSeq(String read_msg_seq) {
            this.read_msg_seq = read_msg_seq;
            return this;
        }

        public UpdateReadMsgSeqNotify.Builder setUnreadNum(Integer unread_num) {
            this.unread_num = unread_num;
            return this;
        }

        @Override
        public UpdateReadMsgSeqNotify build() {
            // Only app_id is mandatory. The other six fields may stay null, and buildUnknownFields
            // contributes whatever addUnknownField collected during decoding.
            if(this.app_id == null) {
                throw Internal.missingRequiredFields(this.app_id, "app_id");
            } else {
                return new UpdateReadMsgSeqNotify(this.app_id, this.session_type, this.session_id, this.client_type, this.user_id, this.read_msg_seq, this.unread_num, this.buildUnknownFields());
            }
        }
    }
}
