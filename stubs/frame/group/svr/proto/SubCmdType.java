/*
 * The group server's sub-commands: enter, heartbeat, leave, and the server's broadcasts.
 * A stand-in (the chat server's .proto can't be had); numbers chosen here, shared with stubs/backend/ChatServer.
 */
package frame.group.svr.proto;

public enum SubCmdType {
    SUBCMD_ENTER_ROOM(1),
    SUBCMD_HELLO(2),
    SUBCMD_LEAVE_ROOM(3),
    SUBCMD_BROADCAST(4);

    private final int value;

    SubCmdType(int value) {
        this.value = value;
    }

    public int getValue() {
        return value;
    }
}
