/*
 * A chat message's options: the sender's JSON extras and the send time in seconds.
 * Written as a Wire message from how the app builds and reads it; the chat backend
 * (stubs/backend/ChatServer) speaks it too.
 */
package frame.base.msg.content.proto.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import okio.ByteString;

public final class MsgOptions extends Message<MsgOptions, MsgOptions.Builder> {
    public static final ProtoAdapter<MsgOptions> ADAPTER = ProtoAdapter.newMessageAdapter(MsgOptions.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String ext_json;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer send_time;

    public MsgOptions(String ext_json, Integer send_time, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.ext_json = ext_json;
        this.send_time = send_time;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.ext_json = ext_json;
        builder.send_time = send_time;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<MsgOptions, Builder> {
        public String ext_json;
        public Integer send_time;

        public Builder ext_json(String ext_json) {
            this.ext_json = ext_json;
            return this;
        }

        public Builder send_time(Integer send_time) {
            this.send_time = send_time;
            return this;
        }

        @Override
        public MsgOptions build() {
            return new MsgOptions(ext_json, send_time, buildUnknownFields());
        }
    }
}
