/*
 * The chat server's heartbeat: the room the user is in, sent while they stay in it.
 * Written as a Wire message from how the app builds and reads it; the chat backend
 * (stubs/backend/ChatServer) speaks it too.
 */
package frame.group.svr.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import okio.ByteString;

/**
 * With no equals or hashCode here, two heartbeats with equal fields are unequal, unlike
 * Wire-generated messages.
 */
public final class HelloReq extends Message<HelloReq, HelloReq.Builder> {
    public static final ProtoAdapter<HelloReq> ADAPTER = ProtoAdapter.newMessageAdapter(HelloReq.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer room_id;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer msg_seq;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString user_id;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer client_type;
    @WireField(tag = 5, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer platform;
    @WireField(tag = 6, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer flag;
    @WireField(tag = 7, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer time_stamp;
    @WireField(tag = 8, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer game_id;
    @WireField(tag = 9, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer source_type;

    /**
     * Wire-generated messages also offer a constructor without unknownFields that passes
     * ByteString.EMPTY; this stub has only this one.
     */
    public HelloReq(Integer room_id, Integer msg_seq, ByteString user_id, Integer client_type, Integer platform, Integer flag, Integer time_stamp, Integer game_id, Integer source_type, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.room_id = room_id;
        this.msg_seq = msg_seq;
        this.user_id = user_id;
        this.client_type = client_type;
        this.platform = platform;
        this.flag = flag;
        this.time_stamp = time_stamp;
        this.game_id = game_id;
        this.source_type = source_type;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.room_id = room_id;
        builder.msg_seq = msg_seq;
        builder.user_id = user_id;
        builder.client_type = client_type;
        builder.platform = platform;
        builder.flag = flag;
        builder.time_stamp = time_stamp;
        builder.game_id = game_id;
        builder.source_type = source_type;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<HelloReq, Builder> {
        public Integer room_id;
        public Integer msg_seq;
        public ByteString user_id;
        public Integer client_type;
        public Integer platform;
        public Integer flag;
        public Integer time_stamp;
        public Integer game_id;
        public Integer source_type;

        public Builder room_id(Integer room_id) {
            this.room_id = room_id;
            return this;
        }

        public Builder msg_seq(Integer msg_seq) {
            this.msg_seq = msg_seq;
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

        public Builder flag(Integer flag) {
            this.flag = flag;
            return this;
        }

        public Builder time_stamp(Integer time_stamp) {
            this.time_stamp = time_stamp;
            return this;
        }

        public Builder game_id(Integer game_id) {
            this.game_id = game_id;
            return this;
        }

        public Builder source_type(Integer source_type) {
            this.source_type = source_type;
            return this;
        }

        @Override
        public HelloReq build() {
            return new HelloReq(room_id, msg_seq, user_id, client_type, platform, flag, time_stamp, game_id, source_type, buildUnknownFields());
        }
    }
}
