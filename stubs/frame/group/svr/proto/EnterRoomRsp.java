/*
 * The chat server's answer to entering a room (result 0: entered).
 * Written as a Wire message from how the app builds and reads it; the chat backend
 * (stubs/backend/ChatServer) speaks it too.
 */
package frame.group.svr.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import okio.ByteString;

/**
 * Equality is by identity in this stub, while Wire-generated messages compare field by field.
 */
public final class EnterRoomRsp extends Message<EnterRoomRsp, EnterRoomRsp.Builder> {
    public static final ProtoAdapter<EnterRoomRsp> ADAPTER = ProtoAdapter.newMessageAdapter(EnterRoomRsp.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer result;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer room_id;

    public EnterRoomRsp(Integer result, Integer room_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result = result;
        this.room_id = room_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result = result;
        builder.room_id = room_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<EnterRoomRsp, Builder> {
        public Integer result;
        public Integer room_id;

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder room_id(Integer room_id) {
            this.room_id = room_id;
            return this;
        }

        @Override
        public EnterRoomRsp build() {
            return new EnterRoomRsp(result, room_id, buildUnknownFields());
        }
    }
}
