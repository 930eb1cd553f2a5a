/*
 * One broadcast item: its type (BroadcastType, or 640/641 for match changes and team likes) and body.
 * Written as a Wire message from how the app builds and reads it; the chat backend
 * (stubs/backend/ChatServer) speaks it too.
 */
package frame.broadcast.svr.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import okio.ByteString;

public final class BroadcastMsg extends Message<BroadcastMsg, BroadcastMsg.Builder> {
    public static final ProtoAdapter<BroadcastMsg> ADAPTER = ProtoAdapter.newMessageAdapter(BroadcastMsg.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer broadcast_type;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString body;

    public BroadcastMsg(Integer broadcast_type, ByteString body, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.broadcast_type = broadcast_type;
        this.body = body;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.broadcast_type = broadcast_type;
        builder.body = body;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<BroadcastMsg, Builder> {
        public Integer broadcast_type;
        public ByteString body;

        public Builder broadcast_type(Integer broadcast_type) {
            this.broadcast_type = broadcast_type;
            return this;
        }

        public Builder body(ByteString body) {
            this.body = body;
            return this;
        }

        @Override
        public BroadcastMsg build() {
            return new BroadcastMsg(broadcast_type, body, buildUnknownFields());
        }
    }
}
