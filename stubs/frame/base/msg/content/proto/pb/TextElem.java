/*
 * The text element of a chat message's content.
 * Written as a Wire message from how the app builds and reads it; the chat backend
 * (stubs/backend/ChatServer) speaks it too.
 */
package frame.base.msg.content.proto.pb;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import okio.ByteString;

public final class TextElem extends Message<TextElem, TextElem.Builder> {
    public static final ProtoAdapter<TextElem> ADAPTER = ProtoAdapter.newMessageAdapter(TextElem.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString content;

    public TextElem(ByteString content, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.content = content;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.content = content;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<TextElem, Builder> {
        public ByteString content;

        public Builder content(ByteString content) {
            this.content = content;
            return this;
        }

        @Override
        public TextElem build() {
            return new TextElem(content, buildUnknownFields());
        }
    }
}
