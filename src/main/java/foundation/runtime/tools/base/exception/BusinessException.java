package foundation.runtime.tools.base.exception;

/** A response the server answered with a business error (unchecked, so decoders may throw it). */
public class BusinessException extends RuntimeException {
    public BusinessException(String message) {
        super(message);
    }
}
