/*
 * Wire protocol-buffer message for one chat message: sequence id, client type, send time, sender
 * id, nick and face, base and specific message type, content, and an extension string, under tags
 * 1 to 10. Tags 8 (msg_type) and 9 (msg_content) are declared REQUIRED, and IMMsgBuilder.build()
 * throws when either is null, so decoding bytes that lack them also fails. The adapter decodes tag
 * by tag into a builder, keeping any other tag as unknown bytes. It encodes tags 1 to 10 in order
 * and then appends those unknown bytes, and encodedSize() mirrors that layout.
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

public final class IMMsg extends Message<IMMsg, IMMsg.IMMsgBuilder> {
    public static final ProtoAdapter<IMMsg> ADAPTER = new IMMsgAdapter();

    public static final Integer DEFAULT_CLIENTTYPE = 0;

    public static final Long DEFAULT_SENDTIME = 0L;

    public static final Integer DEFAULT_MSGBASETYPE = 0;

    public static final Integer DEFAULT_MSGTYPE = 0;

    /**
     * 消息id
     **/
    @WireField(
            tag = 1,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg_seq;

    /**
     * 客户端类型
     **/
    @WireField(
            tag = 2,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer client_type;

    /**
     * 发送时间
     **/
    @WireField(
            tag = 3,
            adapter = "com.squareup.wire.ProtoAdapter#INT64"
    )
    public final Long send_time;

    /**
     * 发送者id
     **/
    @WireField(
            tag = 4,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sender_id;

    /**
     * 发送者昵称
     **/
    @WireField(
            tag = 5,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sender_nick;

    /**
     * 发送者头像
     **/
    @WireField(
            tag = 6,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String sender_face;

    /**
     * Carried on the wire as an unsigned 32-bit varint but held in a signed Integer, so wire
     * values above 2147483647 read back as negative numbers; the same holds for client_type and
     * msg_type.
     */
    @WireField(
            tag = 7,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32"
    )
    public final Integer msg_base_type;

    /**
     * The REQUIRED label is enforced by the check in IMMsgBuilder.build().
     */
    @WireField(
            tag = 8,
            adapter = "com.squareup.wire.ProtoAdapter#UINT32",
            label = WireField.Label.REQUIRED
    )
    public final Integer msg_type;

    /**
     * 消息内容
     **/
    @WireField(
            tag = 9,
            adapter = "com.squareup.wire.ProtoAdapter#STRING",
            label = WireField.Label.REQUIRED
    )
    public final String msg_content;

    /**
     * 消息扩展字段
     **/
    @WireField(
            tag = 10,
            adapter = "com.squareup.wire.ProtoAdapter#STRING"
    )
    public final String msg_ext;

    /**
     * Stores every value as given; the null checks for the required fields happen in build(), not
     * here.
     */
    public IMMsg(String msg_seq, Integer client_type, Long send_time, String sender_id, String sender_nick, String sender_face, Integer msg_base_type, Integer msg_type, String msg_content, String msg_ext, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.msg_seq = msg_seq;
        this.client_type = client_type;
        this.send_time = send_time;
        this.sender_id = sender_id;
        this.sender_nick = sender_nick;
        this.sender_face = sender_face;
        this.msg_base_type = msg_base_type;
        this.msg_type = msg_type;
        this.msg_content = msg_content;
        this.msg_ext = msg_ext;
    }

    @Override
    public boolean equals(Object other) {
        if (other == this) return true;
        if (!(other instanceof IMMsg)) return false;
        IMMsg o = (IMMsg) other;
        // msg_type and msg_content are compared with equals() directly rather than through
        // Internal.equals, relying on build() having refused nulls for them. Unknown bytes also
        // count, so messages that differ only in unrecognised tags are unequal.
        return unknownFields().equals(o.unknownFields())
                && Internal.equals(msg_seq, o.msg_seq)
                && Internal.equals(client_type, o.client_type)
                && Internal.equals(send_time, o.send_time)
                && Internal.equals(sender_id, o.sender_id)
                && Internal.equals(sender_nick, o.sender_nick)
                && Internal.equals(sender_face, o.sender_face)
                && Internal.equals(msg_base_type, o.msg_base_type)
                && msg_type.equals(o.msg_type)
                && msg_content.equals(o.msg_content)
                && Internal.equals(msg_ext, o.msg_ext);
    }

    @Override
    public int hashCode() {
        // The hash is cached in the field inherited from Message, with 0 meaning "not yet
        // computed". Each field folds in as hash*37 + fieldHash, from the unknown-field hash
        // through msg_ext, and int overflow wraps. The two required fields are hashed without a
        // null guard, matching the assumption made in equals().
        int result = hashCode;
        if (result == 0) {
            int hash = super.unknownFields().hashCode();
            hash = hash * 37 + (msg_seq != null ? msg_seq.hashCode() : 0);
            hash = hash * 37 + (client_type != null ? client_type.hashCode() : 0);
            hash = hash * 37 + (send_time != null ? send_time.hashCode() : 0);
            hash = hash * 37 + (sender_id != null ? sender_id.hashCode() : 0);
            hash = hash * 37 + (sender_nick != null ? sender_nick.hashCode() : 0);
            hash = hash * 37 + (sender_face != null ? sender_face.hashCode() : 0);
            hash = hash * 37 + (msg_base_type != null ? msg_base_type.hashCode() : 0);
            hash = hash * 37 + msg_type.hashCode();
            hash = hash * 37 + msg_content.hashCode();
            hash = hash * 37 + (msg_ext != null ? msg_ext.hashCode() : 0);
            result = hash;
            hashCode = result;
        }
        return result;
    }

    @Override
    public String toString() {
        // Optional fields are appended only when non-null, while msg_type and msg_content are
        // always appended, so a null in either shows as "null". Example: only the two required
        // fields set as 1 and "hi" gives ", msg_type=1, msg_content=hi", which replace(0, 2, ...)
        // turns into "IMMsg{msg_type=1, msg_content=hi}".
        StringBuilder builder = new StringBuilder();
        if (msg_seq != null) builder.append(", msg_seq=").append(msg_seq);
        if (client_type != null) builder.append(", client_type=").append(client_type);
        if (send_time != null) builder.append(", send_time=").append(send_time);
        if (sender_id != null) builder.append(", sender_id=").append(sender_id);
        if (sender_nick != null) builder.append(", sender_nick=").append(sender_nick);
        if (sender_face != null) builder.append(", sender_face=").append(sender_face);
        if (msg_base_type != null) builder.append(", msg_base_type=").append(msg_base_type);
        builder.append(", msg_type=").append(msg_type);
        builder.append(", msg_content=").append(msg_content);
        if (msg_ext != null) builder.append(", msg_ext=").append(msg_ext);
        return builder.replace(0, 2, "IMMsg{").append('}').toString();
    }

    @Override
    public IMMsgBuilder newBuilder() {
        IMMsgBuilder builder = new IMMsgBuilder();
        builder.msg_seq = msg_seq;
        builder.client_type = client_type;
        builder.send_time = send_time;
        builder.sender_id = sender_id;
        builder.sender_nick = sender_nick;
        builder.sender_face = sender_face;
        builder.msg_base_type = msg_base_type;
        builder.msg_type = msg_type;
        builder.msg_content = msg_content;
        builder.msg_ext = msg_ext;
        // Unknown fields are copied along with the ten declared fields, so an edit-and-rebuild
        // keeps them.
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class IMMsgBuilder extends Builder<IMMsg, IMMsgBuilder> {
        public String msg_seq;

        public Integer client_type;

        public Long send_time;

        public String sender_id;

        public String sender_nick;

        public String sender_face;

        public Integer msg_base_type;

        public Integer msg_type;

        public String msg_content;

        public String msg_ext;

        public IMMsgBuilder() {
        }

        /**
         * 客户端类型
         **/
        public IMMsgBuilder setClientType(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public IMMsgBuilder setMsgBaseType(Integer msg_base_type) {
            this.msg_base_type = msg_base_type;
            return this;
        }

        /**
         * 消息id
         **/
        public IMMsgBuilder setMsgSeq(String msg_seq) {
            this.msg_seq = msg_seq;
            return this;
        }

        /**
         * 发送者头像
         **/
        public IMMsgBuilder setSenderFace(String sender_face) {
            this.sender_face = sender_face;
            return this;
        }

        /**
         * 发送者id
         **/
        public IMMsgBuilder setSenderId(String sender_id) {
            this.sender_id = sender_id;
            return this;
        }

        /**
         * 发送者昵称
         **/
        public IMMsgBuilder setSenderNick(String sender_nick) {
            this.sender_nick = sender_nick;
            return this;
        }

        /**
         * 发送时间
         **/
        public IMMsgBuilder setSendTime(Long send_time) {
            this.send_time = send_time;
            return this;
        }

        /**
         * 消息扩展字段
         **/
        public IMMsgBuilder setMsgExt(String msg_ext) {
            this.msg_ext = msg_ext;
            return this;
        }

        @Override
        public IMMsg build() {
            // Both required fields are checked together, so a single exception covers whichever of
            // the two is missing. Each value is passed with its name so the error can report which
            // fields were absent.
            if (msg_type == null
                    || msg_content == null) {
                throw Internal.missingRequiredFields(msg_type, "msg_type",
                        msg_content, "msg_content");
            }
            // Optional fields may still be null here, since only tags 8 and 9 are checked.
            return new IMMsg(msg_seq, client_type, send_time, sender_id, sender_nick, sender_face, msg_base_type, msg_type, msg_content, msg_ext, super.buildUnknownFields());
        }

        public IMMsgBuilder setMsgType(Integer msg_type) {
            this.msg_type = msg_type;
            return this;
        }

        /**
         * 消息内容
         **/
        public IMMsgBuilder setMsgContent(String msg_content) {
            this.msg_content = msg_content;
            return this;
        }
    }

    private static final class IMMsgAdapter extends ProtoAdapter<IMMsg> {
        public IMMsgAdapter() {
            super(FieldEncoding.LENGTH_DELIMITED, IMMsg.class);
        }

        @Override
        public int encodedSize(IMMsg value) {
            // Has to equal the byte count that encode() produces: the same ten tags with the same
            // adapters, plus the unknown bytes. A field added to one method must be added to the
            // other, or the two will disagree.
            return ProtoAdapter.STRING.encodedSizeWithTag(1, value.msg_seq)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(2, value.client_type)
                    + ProtoAdapter.INT64.encodedSizeWithTag(3, value.send_time)
                    + ProtoAdapter.STRING.encodedSizeWithTag(4, value.sender_id)
                    + ProtoAdapter.STRING.encodedSizeWithTag(5, value.sender_nick)
                    + ProtoAdapter.STRING.encodedSizeWithTag(6, value.sender_face)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(7, value.msg_base_type)
                    + ProtoAdapter.UINT32.encodedSizeWithTag(8, value.msg_type)
                    + ProtoAdapter.STRING.encodedSizeWithTag(9, value.msg_content)
                    + ProtoAdapter.STRING.encodedSizeWithTag(10, value.msg_ext)
                    + value.unknownFields().size();
        }

        @Override
        public void encode(ProtoWriter writer, IMMsg value) throws IOException {
            // Fields are written in ascending tag order, and unknown fields go last, after all
            // declared ones.
            ProtoAdapter.STRING.encodeWithTag(writer, 1, value.msg_seq);
            ProtoAdapter.UINT32.encodeWithTag(writer, 2, value.client_type);
            ProtoAdapter.INT64.encodeWithTag(writer, 3, value.send_time);
            ProtoAdapter.STRING.encodeWithTag(writer, 4, value.sender_id);
            ProtoAdapter.STRING.encodeWithTag(writer, 5, value.sender_nick);
            ProtoAdapter.STRING.encodeWithTag(writer, 6, value.sender_face);
            ProtoAdapter.UINT32.encodeWithTag(writer, 7, value.msg_base_type);
            ProtoAdapter.UINT32.encodeWithTag(writer, 8, value.msg_type);
            ProtoAdapter.STRING.encodeWithTag(writer, 9, value.msg_content);
            ProtoAdapter.STRING.encodeWithTag(writer, 10, value.msg_ext);
            writer.writeBytes(value.unknownFields());
        }

        @Override
        public IMMsg decode(ProtoReader reader) throws IOException {
            IMMsgBuilder builder = new IMMsgBuilder();
            // beginMessage/endMessage(token) frame the loop, and nextTag() returns -1 at the end
            // of this message's bytes. Tags may arrive in any order.
            long token = reader.beginMessage();
            // When a tag repeats, the setter overwrites the earlier value, so the last occurrence
            // wins.
            for (int tag; (tag = reader.nextTag()) != -1; ) {
                switch (tag) {
                    case 1:
                        builder.setMsgSeq(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 2:
                        builder.setClientType(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 3:
                        builder.setSendTime(ProtoAdapter.INT64.decode(reader));
                        break;
                    case 4:
                        builder.setSenderId(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 5:
                        builder.setSenderNick(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 6:
                        builder.setSenderFace(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 7:
                        builder.setMsgBaseType(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 8:
                        builder.setMsgType(ProtoAdapter.UINT32.decode(reader));
                        break;
                    case 9:
                        builder.setMsgContent(ProtoAdapter.STRING.decode(reader));
                        break;
                    case 10:
                        builder.setMsgExt(ProtoAdapter.STRING.decode(reader));
                        break;
                    default:
                        // Tags outside 1 to 10 are read with the raw adapter for their wire
                        // encoding and kept on the builder, so they are re-emitted by encode().
                        FieldEncoding fieldEncoding = reader.peekFieldEncoding();
                        Object value = fieldEncoding.rawProtoAdapter().decode(reader);
                        builder.addUnknownField(tag, fieldEncoding, value);
                }
            }
            reader.endMessage(token);
            // This is where a message missing tag 8 or tag 9 fails: build() throws instead of
            // returning a partial IMMsg.
            return builder.build();
        }

        @Override
        public IMMsg redact(IMMsg value) {
            // None of the fields is marked redacted, so only the unknown fields are removed. The
            // rebuild still passes the required-field check because the copied values are kept.
            Builder<IMMsg, IMMsgBuilder> builder = value.newBuilder();
            builder.clearUnknownFields();
            return builder.build();
        }
    }
}
