/*
 * The chat server's answer to leaving a room, with an error message when it fails.
 * Written as a Wire message from how the app builds and reads it; the chat backend
 * (stubs/backend/ChatServer) speaks it too.
 */
package frame.group.svr.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import okio.ByteString;

public final class LeaveRoomRsp extends Message<LeaveRoomRsp, LeaveRoomRsp.Builder> {
    public static final ProtoAdapter<LeaveRoomRsp> ADAPTER = ProtoAdapter.newMessageAdapter(LeaveRoomRsp.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer result;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString error_message;

    public LeaveRoomRsp(Integer result, ByteString error_message, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result = result;
        this.error_message = error_message;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result = result;
        builder.error_message = error_message;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<LeaveRoomRsp, Builder> {
        public Integer result;
        public ByteString error_message;

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder error_message(ByteString error_message) {
            this.error_message = error_message;
            return this;
        }

        @Override
        public LeaveRoomRsp build() {
            return new LeaveRoomRsp(result, error_message, buildUnknownFields());
        }
    }
}
