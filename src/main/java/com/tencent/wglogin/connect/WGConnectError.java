/*
 * Error codes for channel calls, each constant holding the negative code that native code reports.
 * fromCode maps a raw code back to a constant, and Channel's response wrapper uses it before
 * calling onError.
 */
package com.tencent.wglogin.connect;

public enum WGConnectError {

    UNKNOWN(-1),

    RECEIVE_TIMEOUT(-10001),

    SEND_FAILED(-10002),

    CONNECT_BROKEN(-10003),

    CHANNEL_CLOSED(-10004),

    TICKET_EXPIRED(-10005),

    CHANNEL_DESTROYED(-10006),

    SEND_TIMEOUT(-10007),

    ;


    private int code;

    WGConnectError(int code) {
        this.code = code;
    }

    public int getCode() {
        return code;
    }

    /**
     * Cases are written as offsets from -10000, so -10000 - 2 is -10002, which gives SEND_FAILED.
     * Any unlisted code, including -1 itself, falls to default and gives UNKNOWN.
     */
    static WGConnectError fromCode(int code) {
        switch (code) {
            case -10000 - 1:
                return RECEIVE_TIMEOUT;
            case -10000 - 2:
                return SEND_FAILED;
            case -10000 - 3:
                return CONNECT_BROKEN;
            case -10000 - 4:
                return CHANNEL_CLOSED;
            case -10000 - 5:
                return TICKET_EXPIRED;
            case -10000 - 6:
                return CHANNEL_DESTROYED;
            case -10000 - 7:
                return SEND_TIMEOUT;
            default:
                return UNKNOWN;
        }
    }
}
