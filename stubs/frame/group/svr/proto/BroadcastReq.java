/*
 * What the chat server pushes to everyone in a room: each item an encoded BroadcastMsg.
 * Written as a Wire message from how the app builds and reads it; the chat backend
 * (stubs/backend/ChatServer) speaks it too.
 */
package frame.group.svr.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import com.squareup.wire.internal.Internal;
import java.util.List;
import okio.ByteString;

/**
 * Equality is by identity in this stub, while Wire-generated messages compare their fields and
 * unknown fields.
 */
public final class BroadcastReq extends Message<BroadcastReq, BroadcastReq.Builder> {
    public static final ProtoAdapter<BroadcastReq> ADAPTER = ProtoAdapter.newMessageAdapter(BroadcastReq.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer room_id;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BYTES", label = WireField.Label.REPEATED)
    public final List<ByteString> broadcast_data;

    public BroadcastReq(Integer room_id, List<ByteString> broadcast_data, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.broadcast_data = Internal.immutableCopyOf("broadcast_data", broadcast_data);
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = room_id;
        builder.broadcast_data = Internal.copyOf("broadcast_data", broadcast_data);
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<BroadcastReq, Builder> {
        public Integer room_id;
        public List<ByteString> broadcast_data = Internal.newMutableList();

        public Builder room_id(Integer room_id) {
            this.room_id = room_id;
            return this;
        }

        /**
         * A Wire-generated builder rejects null list elements in this setter; this stub keeps the
         * list unchecked.
         */
        public Builder broadcast_data(List<ByteString> broadcast_data) {
            this.broadcast_data = broadcast_data;
            return this;
        }

        @Override
        public BroadcastReq build() {
            return new BroadcastReq(room_id, broadcast_data, buildUnknownFields());
        }
    }
}
