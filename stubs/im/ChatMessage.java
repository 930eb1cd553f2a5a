/*
 * A chat message as the chat server broadcasts it: sender, nick, an encoded MsgContent and an
 * encoded MsgOptions.
 * Written as a Wire message from how the app builds and reads it; the chat backend
 * (stubs/backend/ChatServer) speaks it too.
 */
package im;

import com.squareup.wire.Message;
import com.squareup.wire.ProtoAdapter;
import com.squareup.wire.WireField;
import okio.ByteString;

/**
 * With no equals or hashCode here, two chat messages with equal fields are unequal, unlike
 * Wire-generated messages.
 */
public final class ChatMessage extends Message<ChatMessage, ChatMessage.Builder> {
    public static final ProtoAdapter<ChatMessage> ADAPTER = ProtoAdapter.newMessageAdapter(ChatMessage.class);

    @WireField(tag = 1, adapter = "com.squareup.wire.ProtoAdapter#STRING")
    public final String sender_id;
    @WireField(tag = 2, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString nick;
    @WireField(tag = 3, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString content;
    @WireField(tag = 4, adapter = "com.squareup.wire.ProtoAdapter#BYTES")
    public final ByteString options;

    /**
     * Wire-generated messages also have a constructor without unknownFields that passes
     * ByteString.EMPTY; this stub has only this one.
     */
    public ChatMessage(String sender_id, ByteString nick, ByteString content, ByteString options, ByteString unknownFields) {
        super(ADAPTER, unknownFields);
        this.sender_id = sender_id;
        this.nick = nick;
        this.content = content;
        this.options = options;
    }

    @Override
    public Builder newBuilder() {
        Builder builder = new Builder();
        builder.sender_id = sender_id;
        builder.nick = nick;
        builder.content = content;
        builder.options = options;
        builder.addUnknownFields(unknownFields());
        return builder;
    }

    public static final class Builder extends Message.Builder<ChatMessage, Builder> {
        public String sender_id;
        public ByteString nick;
        public ByteString content;
        public ByteString options;

        public Builder sender_id(String sender_id) {
            this.sender_id = sender_id;
            return this;
        }

        public Builder nick(ByteString nick) {
            this.nick = nick;
            return this;
        }

        public Builder content(ByteString content) {
            this.content = content;
            return this;
        }

        public Builder options(ByteString options) {
            this.options = options;
            return this;
        }

        @Override
        public ChatMessage build() {
            return new ChatMessage(sender_id, nick, content, options, buildUnknownFields());
        }
    }
}
