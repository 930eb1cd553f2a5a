package app.base.common.error;

/** Errors of the network layer. */
public final class NetErrors {
    /** The request failed to reach the server or to come back. */
    public static final ErrorInfo NETWORK_ERROR = new ErrorInfo(-2001, "net", "network error");
    /** The answer held no item of what was asked for. */
    public static final ErrorInfo EMPTY_DATA = new ErrorInfo(-2002, "net", "empty data");

    private NetErrors() {
    }
}
