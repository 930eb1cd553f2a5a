/*
 * Error value passed to ErrorCallback, pairing the failing request with an ErrorCode.
 * RequestEngine and RequestFuture set the -2000x codes directly, while numeric codes from
 * connection errors are turned back into constants through fromCode.
 */
package com.tencent.wglogin.wgaccess;

/**
 * 请求错误信息
 *
 */
public class WGError {

    /**
     * 返回错误码
     */
    public enum ErrorCode {
        /** 未知错误 */
        UNKNOWN(-1),
        DISCARD_RETRY(-20001),
        WAIT_CHANNEL_TIMEOUT(-20002),
        AUTH_CLEARED(-20003),
        EMPTY_BODY(-20004),
        PARSE_ERROR(-20005),
        FORMAT_ERROR(-20007),
        /**
         * server 业务错误.
         *
         */
        BUSINESS_ERROR(-20008),

        WAIT_SERVER_TIME_OUT(-10001),
        SEND_FAILED(-10002),
        CONNECT_ABORT(-10003),
        CHANNEL_CLOSED(-10004),
        TICKET_EXPIRED(-10005),
        CHANNEL_DESTROYED(-10006),
        WAIT_SEND_TIMEOUT(-10007);

        private int code;

        ErrorCode(int code) {
            this.code = code;
        }

        public int getCode() {
            return code;
        }

        /**
         * Maps a numeric code back to its constant. Example: -10004 gives CHANNEL_CLOSED, and any
         * unmatched value, including -1, gives UNKNOWN.
         */
        static ErrorCode fromCode(int code) {

            // common error
            switch (code) {
                case -20001:
                    return ErrorCode.DISCARD_RETRY;
                case -20002:
                    return ErrorCode.WAIT_CHANNEL_TIMEOUT;
                case -20003:
                    return ErrorCode.AUTH_CLEARED;
                case -20004:
                    return ErrorCode.EMPTY_BODY;
                case -20005:
                    return ErrorCode.PARSE_ERROR;
                // -20006 has no constant of its own and maps to CHANNEL_DESTROYED, whose getCode
                // returns -10006.
                case -20006:
                    return ErrorCode.CHANNEL_DESTROYED;
                case -20007:
                    return ErrorCode.FORMAT_ERROR;
                case -20008:
                    return ErrorCode.BUSINESS_ERROR;
            }

            switch (code) {
                case -10001:
                    return ErrorCode.WAIT_SERVER_TIME_OUT;
                case -10002:
                    return ErrorCode.SEND_FAILED;
                case -10003:
                    return ErrorCode.CONNECT_ABORT;
                case -10004:
                    return ErrorCode.CHANNEL_CLOSED;
                case -10005:
                    return ErrorCode.TICKET_EXPIRED;
                case -10006:
                    return ErrorCode.CHANNEL_DESTROYED;
                case -10007:
                    return ErrorCode.WAIT_SEND_TIMEOUT;
            }

            return ErrorCode.UNKNOWN;
        }
    }

    CommandSerializer request;
    ErrorCode error;

    WGError(CommandSerializer request, ErrorCode errorCode) {
        this.request = request;
        this.error = errorCode;
    }

    public ErrorCode getError() {
        return error;
    }

    @Override
    public String toString() {
        return "WGAError{" +
                "request=" + request +
                ", error=" + error +
                '}';
    }
}
