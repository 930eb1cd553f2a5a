package app.util;

import java.io.Closeable;

/**
 * Closes what may be null, and keeps a failing close from reaching the caller.
 */
public class Closer {
    public static void close(Closeable closeable) {
        if (closeable == null) {
            return;
        }
        try {
            closeable.close();
        } catch (Throwable ignored) {
        }
    }
}
