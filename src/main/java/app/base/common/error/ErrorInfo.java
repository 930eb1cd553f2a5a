package app.base.common.error;

/** What went wrong with a request: a code, a kind and a message for the log or the person. */
public class ErrorInfo {
    private final int code;
    private final String type;
    private final String message;

    public ErrorInfo(int code, String type, String message) {
        this.code = code;
        this.type = type;
        this.message = message;
    }

    public int getCode() {
        return code;
    }

    public String getType() {
        return type;
    }

    public String getMessage() {
        return message;
    }

    @Override
    public String toString() {
        return type + "(" + code + "): " + message;
    }
}
