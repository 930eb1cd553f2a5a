/*
 * The chat server's frame: a command and sub-command, the sender and their ticket, and the encoded
 * request or reply as body.
 * Written as a Wire message from how the app builds and reads it; the chat backend
 * (stubs/backend/ChatServer) speaks it too.
 */
package packet;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import okio.ByteString;

/**
 * Holds one chat-server frame as a Wire message whose seven fields are encoded under tags 1 to 7;
 * Builder fills them through chained setters, build() passes them to the constructor, and
 * newBuilder() copies them, unknown fields included, back into a fresh Builder.
 */
public final class Packet extends Message<Packet, Packet.Builder> {
    public static final ProtoAdapter<Packet> ADAPTER = ProtoAdapter.newMessageAdapter(Packet.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer cmd;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer sub_cmd;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString user_id;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer client_type;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer version;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString login_info;
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString body;

    public Packet(Integer cmd, Integer sub_cmd, ByteString user_id, Integer client_type, Integer version, ByteString login_info, ByteString body, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.cmd = cmd;
        this.sub_cmd = sub_cmd;
        this.user_id = user_id;
        this.client_type = client_type;
        this.version = version;
        this.login_info = login_info;
        this.body = body;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.cmd = cmd;
        builder.sub_cmd = sub_cmd;
        builder.user_id = user_id;
        builder.client_type = client_type;
        builder.version = version;
        builder.login_info = login_info;
        builder.body = body;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<Packet, Builder> {
        public Integer cmd;
        public Integer sub_cmd;
        public ByteString user_id;
        public Integer client_type;
        public Integer version;
        public ByteString login_info;
        public ByteString body;

        public Builder cmd(Integer cmd) {
            this.cmd = cmd;
            return this;
        }

        public Builder sub_cmd(Integer sub_cmd) {
            this.sub_cmd = sub_cmd;
            return this;
        }

        public Builder user_id(ByteString user_id) {
            this.user_id = user_id;
            return this;
        }

        public Builder client_type(Integer client_type) {
            this.client_type = client_type;
            return this;
        }

        public Builder version(Integer version) {
            this.version = version;
            return this;
        }

        public Builder login_info(ByteString login_info) {
            this.login_info = login_info;
            return this;
        }

        public Builder body(ByteString body) {
            this.body = body;
            return this;
        }

        @Override
        public Packet build() {
            return new Packet(cmd, sub_cmd, user_id, client_type, version, login_info, body, buildUnknownFields());
        }
    }
}
