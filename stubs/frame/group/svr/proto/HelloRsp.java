/*
 * The chat server's heartbeat answer, with the delay in milliseconds until the next one.
 * Written as a Wire message from how the app builds and reads it; the chat backend
 * (stubs/backend/ChatServer) speaks it too.
 */
package frame.group.svr.proto;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import okio.ByteString;

public final class HelloRsp extends Message<HelloRsp, HelloRsp.Builder> {
    public static final ProtoAdapter<HelloRsp> ADAPTER = ProtoAdapter.newMessageAdapter(HelloRsp.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer result;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#INT32")
    public final Integer hello_rsp_interval;

    public HelloRsp(Integer result, Integer hello_rsp_interval, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.result = result;
        this.hello_rsp_interval = hello_rsp_interval;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.result = result;
        builder.hello_rsp_interval = hello_rsp_interval;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<HelloRsp, Builder> {
        public Integer result;
        public Integer hello_rsp_interval;

        public Builder result(Integer result) {
            this.result = result;
            return this;
        }

        public Builder hello_rsp_interval(Integer hello_rsp_interval) {
            this.hello_rsp_interval = hello_rsp_interval;
            return this;
        }

        @Override
        public HelloRsp build() {
            return new HelloRsp(result, hello_rsp_interval, buildUnknownFields());
        }
    }
}
