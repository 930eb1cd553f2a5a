package db.exception;

import app.log2.Logger;

import android.util.Log;

/**
 * Reports database failures that the db code cannot pass to its caller.
 */
public class ErrorReporter {
    private static final ErrorReporter INSTANCE = new ErrorReporter();

    public static ErrorReporter getInstance() {
        return INSTANCE;
    }

    public void report(Throwable e) {
        Logger.error("DbError", Log.getStackTraceString(e));
    }
}
