/*
 * Unchecked exception that Reflect throws around reflection failures, keeping the underlying
 * exception as its cause.
 */
package app.reflect;

public class ReflectException extends RuntimeException {
    public ReflectException(Throwable cause) {
        super(cause);
    }
}
