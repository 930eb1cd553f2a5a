/*
 * The chat server's commands: the group (chat room) server.
 * A stand-in (the chat server's .proto can't be had); numbers chosen here, shared with stubs/backend/ChatServer.
 */
package frame.group.svr.proto;

public enum CmdType {
    CMD_GROUPSVR(1);

    private final int value;

    CmdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
