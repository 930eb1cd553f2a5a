/*
 * A chat message's content.
 * Written as a Wire message from how the app builds and reads it; the chat backend
 * (stubs/backend/ChatServer) speaks it too.
 */
package frame.base.msg.content.proto.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import okio.ByteString;

public final class MsgContent extends Message<MsgContent, MsgContent.Builder> {
    public static final ProtoAdapter<MsgContent> ADAPTER = ProtoAdapter.newMessageAdapter(MsgContent.class);

    @WireField(tag = 1, adapter = "frame.base.msg.content.proto.pb.MsgElem#ADAPTER")
    public final MsgElem elem;

    public MsgContent(MsgElem elem, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.elem = elem;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.elem = elem;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<MsgContent, Builder> {
        public MsgElem elem;

        public Builder elem(MsgElem elem) {
            this.elem = elem;
            return this;
        }

        @Override
        public MsgContent build() {
            return new MsgContent(elem, buildUnknownFields());
        }
    }
}
