package foundation.base.common.error;

/**
 * Why a request of the base library failed: the server's (or the network's) code and its message.
 */
public class ErrorInfo extends foundation.runtime.user.error.ErrorInfo {
    public ErrorInfo(int code, String message) {
        super(code, message);
    }
}
