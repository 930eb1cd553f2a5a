/*
 * One element of a chat message's content.
 * Written as a Wire message from how the app builds and reads it; the chat backend
 * (stubs/backend/ChatServer) speaks it too.
 */
package frame.base.msg.content.proto.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import okio.ByteString;

public final class MsgElem extends Message<MsgElem, MsgElem.Builder> {
    public static final ProtoAdapter<MsgElem> ADAPTER = ProtoAdapter.newMessageAdapter(MsgElem.class);

    @WireField(tag = 1, adapter = "frame.base.msg.content.proto.pb.TextElem#ADAPTER")
    public final TextElem text;

    public MsgElem(TextElem text, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.text = text;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.text = text;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<MsgElem, Builder> {
        public TextElem text;

        public Builder text(TextElem text) {
            this.text = text;
            return this;
        }

        @Override
        public MsgElem build() {
            return new MsgElem(text, buildUnknownFields());
        }
    }
}
