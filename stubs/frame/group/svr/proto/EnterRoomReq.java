/*
 * The chat server's enter-room request: the room, the user and their ticket.
 * Written as a Wire message from how the app builds and reads it; the chat backend
 * (stubs/backend/ChatServer) speaks it too.
 */
package frame.group.svr.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import okio.ByteString;

/**
 * With no equals or hashCode here, two requests with equal fields are unequal, unlike
 * Wire-generated messages.
 */
public final class EnterRoomReq extends Message<EnterRoomReq, EnterRoomReq.Builder> {
    public static final ProtoAdapter<EnterRoomReq> ADAPTER = ProtoAdapter.newMessageAdapter(EnterRoomReq.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer room_id;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString user_id;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer client_type;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer platform;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer msg_seq;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString login_info;
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer source_type;
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer game_id;
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString tgp_id;

    /**
     * Wire-generated messages also have a constructor without unknownFields that passes
     * ByteString.EMPTY; this stub has only this one.
     */
    public EnterRoomReq(Integer room_id, ByteString user_id, Integer client_type, Integer platform, Integer msg_seq, ByteString login_info, Integer source_type, Integer game_id, ByteString tgp_id, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.user_id = user_id;
        this.client_type = client_type;
        this.platform = platform;
        this.msg_seq = msg_seq;
        this.login_info = login_info;
        this.source_type = source_type;
        this.game_id = game_id;
        this.tgp_id = tgp_id;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = room_id;
        builder.user_id = user_id;
        builder.client_type = client_type;
        builder.platform = platform;
        builder.msg_seq = msg_seq;
        builder.login_info = login_info;
        builder.source_type = source_type;
        builder.game_id = game_id;
        builder.tgp_id = tgp_id;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<EnterRoomReq, Builder> {
        public Integer room_id;
        public ByteString user_id;
        public Integer client_type;
        public Integer platform;
        public Integer msg_seq;
        public ByteString login_info;
        public Integer source_type;
        public Integer game_id;
        public ByteString tgp_id;

        public Builder room_id(Integer room_id) {
            this.room_id = room_id;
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

        public Builder platform(Integer platform) {
            this.platform = platform;
            return this;
        }

        public Builder msg_seq(Integer msg_seq) {
            this.msg_seq = msg_seq;
            return this;
        }

        public Builder login_info(ByteString login_info) {
            this.login_info = login_info;
            return this;
        }

        public Builder source_type(Integer source_type) {
            this.source_type = source_type;
            return this;
        }

        public Builder game_id(Integer game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder tgp_id(ByteString tgp_id) {
            this.tgp_id = tgp_id;
            return this;
        }

        @Override
        public EnterRoomReq build() {
            return new EnterRoomReq(room_id, user_id, client_type, platform, msg_seq, login_info, source_type, game_id, tgp_id, buildUnknownFields());
        }
    }
}
