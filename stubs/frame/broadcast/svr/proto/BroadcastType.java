/*
 * The chat server's broadcast types: a public chat word as an im.ChatMessage, or as the JSON the send endpoint takes.
 * A stand-in (the chat server's .proto can't be had); numbers chosen here, shared with stubs/backend/ChatServer.
 */
package frame.broadcast.svr.proto;

public enum BroadcastType {
    BROADCAST_TYPE_PCLIVE_PUBLIC_WORD_NOTIFY(1),
    BROADCAST_TYPE_TGP_3RD_LIVE_PUBLIC_WORD_NOTIFY(2);

    private final int value;

    BroadcastType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
