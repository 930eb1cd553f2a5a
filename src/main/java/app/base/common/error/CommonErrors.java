package app.base.common.error;

/** Errors any request may end with. */
public final class CommonErrors {
    /** The server answered with no body or no data in it. */
    public static final ErrorInfo EMPTY_RESPONSE = new ErrorInfo(-1001, "common", "empty response");

    private CommonErrors() {
    }
}
