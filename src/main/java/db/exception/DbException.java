/*
 * Unchecked exception for database failures; CursorUtils wraps caught errors in it in debug
 * builds.
 */
package db.exception;

/**
 * 表达数据库操作异常
 */
public class DbException extends RuntimeException {

    public DbException(String detailMessage) {
        super(detailMessage);
    }

    public DbException(Throwable throwable) {
        super(throwable);
    }

    public DbException(String detailMessage, Throwable throwable) {
        super(detailMessage, throwable);
    }
}
